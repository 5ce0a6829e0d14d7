/*
 * Shared controller for a screen's root view that loads data and shows the result. When the
 * controller starts, it builds an API request from the subclass's request, parameters and response
 * class, and posts it with itself as the callback. The callback stores the response and passes it
 * to setData on success or to onFail otherwise. The empty, error and progress views are found by
 * id in the root view, and at most one of them is made visible at a time.
 */
package com.belnofen.ci.android.viewcontroller;

import android.content.Intent;
import android.view.View;

import com.belnofen.cism.android.R;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Map;

/**
 * Fragment和Activity公用controller
 */
abstract public class BaseViewController implements ILifeCycle, ApiCallBack {
    protected Api                     mApi;
    protected Response                mResponse;
    protected View                    mBaseView;

    private   View                    emptyView;
    private   View                    errorView;
    private   View                    progressView;

    /**
     * The root view must be assigned before bindViews runs, because bindViews reads it through
     * getView.
     */
    public BaseViewController(View baseView) {
        this.mBaseView = baseView;
        bindViews();
    }

    /**
     * Each state view is optional; if its id is not in the layout, the field stays null, and
     * showView and hideView skip it.
     */
    private void bindViews() {
        View view = getView().findViewById(R.id.empty_root_view);

        if (view != null) {
            this.emptyView = view;
        }

        view = getView().findViewById(R.id.error_view_root);

        if (view != null) {
            this.errorView = view;
        }

        view = getView().findViewById(R.id.progress_root_view);

        if (view != null) {
            this.progressView = view;
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        // Every start sends a new request, so data reloads each time the host starts again.
        request();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 返回根视图
     */
    public View getView() {
        return mBaseView;
    }

    /**
     * The request, parameters and response class all come from the subclass; the result arrives in
     * onResult.
     */
    public void request() {
        mApi = ApiImpl.create(getReqeust());
        mApi.addAll(getParam());
        mApi.post(getResponseClass(), this);
    }

    abstract public BasicRequest getReqeust();

    abstract public Map<String, Object> getParam();

    abstract public Class getResponseClass();

    @Override
    public void onResult(boolean success, Response response) {
        // The response is kept even on failure, so subclasses can read it in onFail.
        this.mResponse = response;

        if (success) {
            setData(response);
        } else {
            onFail(response);
        }
    }

    /**
     * By default, a failure shows the error view; subclasses can override this.
     */
    public void onFail(Response response) {
        showErrorView();
    }

    //通过response设置界面数据
    abstract public void setData(Response response);

    /**
     * Returns false, as showErrorView does, while showProgressView returns true, so callers can
     * tell whether loading is in progress.
     */
    public boolean showEmptyView() {
        //隐藏其他两个view
        showView(emptyView);
        hideView(errorView);
        hideView(progressView);
        return false;
    }

    //显示异常界面
    public boolean showErrorView() {
        showView(errorView);
        hideView(emptyView);
        hideView(progressView);
        return false;
    }

    public boolean showProgressView() {
        hideView(emptyView);
        hideView(errorView);
        showView(progressView);
        return true;
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    public void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }
}
