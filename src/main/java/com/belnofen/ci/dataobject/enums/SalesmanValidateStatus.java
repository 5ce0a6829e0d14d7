/*
 * Salesman validation results: INVALID, FAIL or VALID, read through SalesmanDO.validateStatus.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesmanValidateStatus {
	
	INVALID,FAIL,VALID;
}
