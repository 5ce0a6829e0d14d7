/*
 * DEFAULT is the only login type, and UserLoginDO.type uses it.
 */
package com.belnofen.ci.dataobject.enums;

public enum UserLoginType {
	DEFAULT;
}
