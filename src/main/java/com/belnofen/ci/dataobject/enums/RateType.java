package com.belnofen.ci.dataobject.enums;

//评价类型
public enum RateType {
	/**
	 * Reversing this order would swap the ordinals of C2B and B2C.
	 */
	C2B,//C对B的评价
	B2C;//B对C的评价
}
