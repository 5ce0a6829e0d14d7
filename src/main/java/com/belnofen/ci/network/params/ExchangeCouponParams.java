/*
 * Carries one code string to be exchanged for a coupon.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class ExchangeCouponParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;

	public String code;
}
