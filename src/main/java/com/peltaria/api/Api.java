/*
 * Declares a chained request builder: each setter returns the same Api, then post or get sends the
 * request and reports through an optional ApiCallBack, and cancel or destroy end it.
 */
package com.peltaria.api;

import android.support.annotation.Nullable;

import java.util.Map;

public interface Api {

    Api setAPIName(String apiName);
    Api setAPIVersion(String apiVersion);
    Api needLogin(boolean need);
    Api addHeader(String key, String value);

    Api add(String key, Object value);
    Api addAll(Map<String, Object> map);

    void post(@Nullable Class clazz, @Nullable ApiCallBack callBack);
    void get(@Nullable Class clazz, @Nullable ApiCallBack callBack);
    void cancel();
    void destroy();
    Map<String, String> getHeader();
    Map<String, Object> getParam();
}
