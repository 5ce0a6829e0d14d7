/*
 * Fragment counterpart of the data-loading base: it finds empty, error and progress views inside
 * its own view, and in onStart, while isInitData is false, calls cleanData and then request, which
 * posts an Api built from getReqeust and getParam with this as callback. onResult hands the
 * response to setData or onFail. isInitData is cleared when the view is destroyed, when a login
 * broadcast arrives and when a matching EventType is posted, so the next onStart loads afresh.
 */
package com.belnofen.cism.android.base;

import android.os.Bundle;
import android.view.View;

import com.belnofen.cism.android.R;
import com.belnofen.cism.android.login.LoginBroadcastManager;
import com.belnofen.cism.android.login.LoginBroadcastReceiver;
import com.umeng.analytics.MobclickAgent;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.BaseFragment;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.DebugLog;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataFragment extends BaseFragment implements ApiCallBack {

    protected Api mApi;
    protected Response mResponse;
    protected View mEmptyView;
    protected View mErrorView;
    protected View mProgressView;
    /**
     * True once the current view has issued its request; cleared to force a reload on the next
     * onStart.
     */
    protected AtomicBoolean isInitData = new AtomicBoolean(false);

    private Map<String, String> eventParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册登录广播，登录后刷新数据
        LoginBroadcastManager.registLoginReceiver(loginReceiver);
        // Both registrations are undone in onDestroy, not onDestroyView, so they outlive view
        // recreations.
        BusProvider.getEventBus().register(this);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView must be non-null here, so the subclass has to return a view from onCreateView. A
        // lookup that finds nothing leaves the earlier field value in place.
        View v = getView().findViewById(R.id.empty_root_view);
        if (v != null) {
            mEmptyView = v;
        }
        v = getView().findViewById(R.id.error_view_root);
        if (v != null) {
            mErrorView = v;
        }
        v = getView().findViewById(R.id.progress_root_view);
        if (v != null) {
            mProgressView = v;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // cleanData runs before request so old content can be cleared first; the flag is set only
        // after request returns.
        if (!isInitData.get()) {
            cleanData();
            request();
            isInitData.set(true);
        }
    }

    public void request() {
        // Skipped when both hooks return null; getReqeust is called twice and may be null when
        // only params are given.
        if (getReqeust() != null || getParam() != null) {
            startTime = System.currentTimeMillis();
            BasicRequest reqeust = getReqeust();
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

    private long costTime;
    private long startTime;

    @Override
    public void onResult(boolean success, Response response) {
        dismiss();
        costTime = System.currentTimeMillis() - startTime;

        mResponse = response;
        if (success) {
            setData(response);
        } else {
            onFail(response);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so the value is the last finished request's time, or 0 before any
        // result.
        MobclickAgent.onEventValue(getActivity(), "net_work_cost_time", eventParams, (int) costTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view, for example one returning from the back stack, gets fresh state views
        // and a new request.
        isInitData.set(false);
    }

    public void cleanData() {

    }


    public abstract void setData(Response response);

    public abstract BasicRequest getReqeust();

    public abstract Map<String, Object> getParam();

    public abstract Class getResponseClass();


    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        LoginBroadcastManager.unRegistLoginReceiver(loginReceiver);
        BusProvider.getEventBus().unregister(this);
    }

    public void onFail(Response response) {
        showErrorView();
        // The toast is shown in every build, code before message; a null response would throw
        // here.
        ToastUtils.showShort(response.errorCode + "," + response.errorMessage);
        DebugLog.d(response.errorCode + "," + response.errorMessage);
    }

    public boolean showEmptyView() {
        showView(mEmptyView);
        hideView(mErrorView);
        hideView(mProgressView);
        // With no progress view, showProgressView called showDialog instead, so dismiss is called
        // here to match.
        if(mProgressView == null){
            dismiss();
        }
        return true;
    }

    public boolean showErrorView() {
        showView(mErrorView);
        hideView(mEmptyView);
        hideView(mProgressView);
        if(mProgressView == null){
            dismiss();
        }
        return true;
    }

    public boolean showProgressView() {
        hideView(mEmptyView);
        hideView(mErrorView);

        if (mProgressView != null) {
            showView(mProgressView);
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

    public EventType getEventType() {
        return EventType.DEFAULT;
    }


    public void onEventMainThread(EventType eventType) {
        if (eventType != null && eventType == getEventType()) {
            isInitData.set(false);
        }
    }

    /**
     * Login clears the flag so the data is fetched again on the next onStart, under the new
     * session.
     */
    private LoginBroadcastReceiver loginReceiver = new LoginBroadcastReceiver() {
        @Override
        public void onLogin(String userId, String sessionId) {
            //登录会导致刷新数据
            isInitData.set(false);

        }
    };
}
