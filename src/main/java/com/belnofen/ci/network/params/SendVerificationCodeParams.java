/*
 * A phone number and a BizType that names the business purpose of the verification code to send.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.BizType;
import com.belnofen.ci.network.OneParams;

public class SendVerificationCodeParams extends OneParams {

	private static final long serialVersionUID = 8619340220985018553L;
	public String phone;
	public BizType bizType;
}
