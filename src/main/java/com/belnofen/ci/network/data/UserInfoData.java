/*
 * User profile summary holding a phone number, a logo, and counts of coupons and valid cars.
 */
package com.belnofen.ci.network.data;

import com.belnofen.ci.network.OneData;

public class UserInfoData extends OneData {

	private static final long serialVersionUID = 5105979226802960894L;

	public String phone;
	public int couponCount;
	public int validCarCount;
	public String logo;
}
