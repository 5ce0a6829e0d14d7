/*
 * Session state for UserLoginDO.status, which is either LOGIN or LOGOUT.
 */
package com.belnofen.ci.dataobject.enums;

public enum UserLoginStatus {
	LOGIN,LOGOUT;
}
