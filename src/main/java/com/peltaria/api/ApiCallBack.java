package com.peltaria.api;

import com.peltaria.response.Response;

/**
 *
 * 网络请求回调接口
 */
public interface ApiCallBack {

    /**
     * 网络请求结束的回调
     * @param success 是否成功,业务逻辑成功才算成功
     * @param response 返回的结果
     */
    void onResult(boolean success, Response response);
}
