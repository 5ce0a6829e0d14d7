/*
 * Base for activities that load one screen of data over the network and switch among empty, error
 * and progress views. onStart looks up those views and, once per load cycle, calls request, which
 * builds an Api from the subclass's getReqeust and getParam, posts it with this as callback and
 * shows progress; onResult then passes the response to setData or onFail. The dataLoaded flag
 * gates loading: onRestart clears it when needRefreshWhenRestart is true, and so does a matching
 * EventType from the event bus, so the next onStart requests again.
 */
package com.belnofen.cism.android.base;

import android.os.Bundle;
import android.view.View;

import com.belnofen.cism.android.R;
import com.umeng.analytics.MobclickAgent;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseDataActivity extends BaseActivity implements ApiCallBack {
    public static final String EXTRA_ID = "id";
    protected Response mResponse;
    protected View mBaseView;
    protected Api mApi;
    private View emptyView;
    private View errorView;
    private View progressView;
    private AtomicBoolean dataLoaded = new AtomicBoolean(false);

    private Map<String,String> eventParams = new HashMap<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getEventBus().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        findStateViews();
        // compareAndSet runs first, so the flag turns true even when needRequestWhenLoad is false;
        // such a screen then loads only when something calls request directly.
        if (dataLoaded.compareAndSet(false, true) && needRequestWhenLoad()) {
            request();
        }
    }

    public boolean needRequestWhenLoad() {
        return true;
    }

    public void request() {

        // Nothing is sent when both hooks return null. getReqeust is called twice, so it should
        // give the same request each time; with only params present, ApiImpl.create receives null.
        if (getReqeust() != null || getParam() != null) {
            BasicRequest reqeust = getReqeust();
            startTime = System.currentTimeMillis();
            if(reqeust != null){
                eventParams.put("api",reqeust.apiName);
            }

            mApi = ApiImpl.create(reqeust);
            Map<String, Object> params = getParam();
            if (params != null) {
                mApi.addAll(params);
            }
          mApi.post(getResponseClass(), this);
          showProgressView();
        }
    }


    @Override
    public void onResult(boolean success, Response response) {
        dismiss();
        // costTime is the milliseconds since the latest request call, cast to int for the event
        // value. Screens that skip loading at start report it here at once; the rest report it
        // from onResume, which sends whatever the last finished request took, or 0 before any
        // result has arrived.
        costTime = System.currentTimeMillis() - startTime;
        if(!needRequestWhenLoad()) {
            MobclickAgent.onEventValue(this, "net_work_cost_time", eventParams, (int) costTime);
        }
        mResponse = response;
        if (success) {
            setData(response);
        } else {
            onFail(response);
        }
    }

    private long costTime;
    private long startTime;
    @Override
    protected void onResume() {
        super.onResume();
        if(needRequestWhenLoad()) {
            MobclickAgent.onEventValue(this, "net_work_cost_time", eventParams, (int) costTime);
        }
    }


    /**
     * The toast, message then code, appears only in debug builds; a null response would throw
     * here.
     */
    public void onFail(Response response) {
        showErrorView();
        if (AppUtil.isDebugAble()) {
            ToastUtils.showShort(response.errorMessage + "," + response.errorCode);
        }
    }

    /**
     * Each state method shows one view and hides the other two; views absent from the layout are
     * skipped.
     */
    public boolean showEmptyView() {
        showView(emptyView);
        hideView(errorView);
        hideView(progressView);
        return false;
    }

    public boolean showErrorView() {
        showView(errorView);
        hideView(emptyView);
        hideView(progressView);
        return false;
    }


    /**
     * 在view没有定义进度条则弹出进度条，否则显示view内部状态
     */
    public boolean showProgressView() {
        if (progressView != null) {
            hideView(emptyView);
            hideView(errorView);
            showView(progressView);
        } else {
            showDialog();
        }

        return true;
    }
    public void hideView(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        }
    }

    public void showView(View v) {
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public long getId() {
        if (getIntent() != null) {
            return getIntent().getLongExtra(EXTRA_ID, 0);
        }
        return 0;
    }

    /**
     * Runs on every onStart; a view found earlier is kept when a later lookup returns null.
     */
    private void findStateViews() {
        View v = findViewById(R.id.empty_root_view);
        if (v != null ) {
            emptyView = v;
        }

        v = findViewById(R.id.error_view_root);

        if (v != null) {
            errorView = v;
        }

        v = findViewById(R.id.progress_root_view);
        if (v != null) {
            progressView = v;
        }
    }


    public abstract void setData(Response response);

    public abstract BasicRequest getReqeust();

    public abstract Map<String, Object> getParam();

    public abstract Class getResponseClass();



    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart comes before onStart, so clearing the flag here makes that onStart request
        // again, for example after returning from another screen.
        if (needRefreshWhenRestart()) {
            dataLoaded.set(false);
        }
    }
    public boolean needRefreshWhenRestart() {
        return false;
    }

    /**
     * Override to pick which posted EventType marks this screen stale; every subclass that keeps
     * DEFAULT reacts to a DEFAULT post.
     */
    public EventType getEventType() {
        return EventType.DEFAULT;
    }

    /**
     * Only clears the flag, so the reload waits for the next onStart rather than happening now.
     */
    public void onEventMainThread(EventType eventType) {
        if (eventType != null && eventType == getEventType()) {
            dataLoaded.set(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getEventBus().unregister(this);
    }

}
