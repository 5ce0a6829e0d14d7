/*
 * Carries a captcha and a phone number; only the captcha is set by the constructor.
 */
package com.peltaria.module;

public class CaptchaMessage {
	public static final String EVENT_NAME = "CaptchaMessage";
	public String captcha;
	public String phoneNum;
	/**
	 * @param num 验证码
	 */
	public CaptchaMessage(String num){
		captcha = num;
	}
}
