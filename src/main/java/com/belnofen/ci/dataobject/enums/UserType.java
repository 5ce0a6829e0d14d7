/*
 * DEFAULT is the sole user type, used by the UserDO.type field.
 */
package com.belnofen.ci.dataobject.enums;

public enum UserType {
	DEFAULT;
}
