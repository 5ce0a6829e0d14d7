/*
 * Base type carrying a verification code string and a boxed cash amount, which can be null.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class VerificationCodeParams extends OneParams {

	private static final long serialVersionUID = -7875666159642632040L;

	public String code;
	public Double cash;
}
