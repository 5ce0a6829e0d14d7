/*
 * Has no constants, so SalesmanDO.loginStatus can only ever be null.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesmanLoginStatus {
		;
}
