/*
 * User account states, ENABLE or DISABLE, used by the UserDO.status field.
 */
package com.belnofen.ci.dataobject.enums;

public enum UserStatus {
	ENABLE,DISABLE;
}
