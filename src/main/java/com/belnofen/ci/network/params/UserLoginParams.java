/*
 * Login by verification code: the inherited code and cash fields plus a phone number.
 */
package com.belnofen.ci.network.params;

public class UserLoginParams extends VerificationCodeParams {

	private static final long serialVersionUID = -1192024079224502871L;

	public String phone;
}
