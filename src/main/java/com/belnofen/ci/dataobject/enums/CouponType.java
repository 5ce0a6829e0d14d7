package com.belnofen.ci.dataobject.enums;

public enum CouponType {
	/**
	 * A switch on this type must handle both discount kinds.
	 */
	DIRECT_CUT,//直减券
	UP_TO_CUT;//满减券
}
