/*
 * Three coupon states: UNUSED, USED and EXPIRED; reordering them changes ordinal().
 */
package com.belnofen.ci.dataobject.enums;

public enum CouponStatus {
	UNUSED,USED,EXPIRED;
}
