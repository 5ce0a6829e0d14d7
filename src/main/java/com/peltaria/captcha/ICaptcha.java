/*
 * Sends a verification code to a phone number and submits it back, reporting through a callback.
 */
package com.peltaria.captcha;

import com.belnofen.ci.dataobject.enums.BizType;

public interface ICaptcha {

    void sendCaptcha(String mobile, BizType bizType, ICaptchaCallback callback);

    void commitCaptch(String mobile, String captcha, ICaptchaCallback callback);
}
