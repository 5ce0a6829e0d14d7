/*
 * Sales account availability, expressed as either ENABLE or DISABLE.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesAccountStatus {
	ENABLE,DISABLE;
}
