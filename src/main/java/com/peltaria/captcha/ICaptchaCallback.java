/*
 * Receives a captcha call's outcome, message and raw response.
 */
package com.peltaria.captcha;

public interface ICaptchaCallback {
    void callBack(boolean success, String msg, Object response);
}
