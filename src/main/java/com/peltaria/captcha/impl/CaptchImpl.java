/*
 * Implements the captcha contract over the Api layer: each method builds a BasicRequest naming a
 * server API, adds the phone and either the business type or the entered code, posts it, and
 * forwards the outcome to the caller's callback. commitCaptch posts to the login API, so checking
 * the code and logging in are one call.
 */
package com.peltaria.captcha.impl;

import com.belnofen.ci.dataobject.enums.BizType;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.captcha.ICaptcha;
import com.peltaria.captcha.ICaptchaCallback;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

public class CaptchImpl implements ICaptcha {
    @Override
    public void sendCaptcha(String mobile, BizType bizType, ICaptchaCallback callback) {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.ci.user.sendVerificationCode";
        Api api = ApiImpl.create(request);
        api.add("phone", mobile);
        // The enum object itself is passed; how it is encoded is left to Api.add.
        api.add("bizType", bizType);
        api.post(null, new ApiCallBack() {
            @Override
            public void onResult(boolean success, Response response) {
                // With a null callback the request is still sent, but its result is dropped.
                if (callback != null) {
                    // msg comes from errorMessage whatever success is, so a successful call may pass
                    // null.
                    callback.callBack(success, response.errorMessage, response);
                }
            }
        });
    }

    @Override
    public void commitCaptch(String mobile, String captcha, ICaptchaCallback callback) {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.ci.user.login";
        Api api = ApiImpl.create(request);
        api.add("phone", mobile);
        api.add("code", captcha);
        api.post(null, new ApiCallBack() {
            @Override
            public void onResult(boolean success, Response response) {
                if (callback != null) {
                    callback.callBack(success, response.errorMessage, response);
                }
            }
        });
    }
}
