/*
 * One call per request reports the outcome and its text.
 */
package com.peltaria.request;

/**
 * Http请求回调：成功时为返回内容，失败时为错误描述
 */
public interface RequestCallback {
    void onResult(boolean success, String result);
}
