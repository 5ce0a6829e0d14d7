package com.belnofen.ci.dataobject.enums;

public enum StaffType {
	/**
	 * Order sets the ordinals: FULL_TIME 0, PART_TIEM 1, PARTNER 2.
	 */
	FULL_TIME, // 全职
	PART_TIEM, // 兼职
	PARTNER; // 外包

}
