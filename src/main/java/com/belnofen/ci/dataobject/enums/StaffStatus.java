/*
 * Three staff states, ENABLE, DISABLE and QUIT, backing the StaffDO.status field.
 */
package com.belnofen.ci.dataobject.enums;

public enum StaffStatus {
	ENABLE,DISABLE,QUIT;
}
