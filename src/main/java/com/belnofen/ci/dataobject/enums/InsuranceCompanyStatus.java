/*
 * Validity flag for an insurance company, either VALID or INVALID.
 */
package com.belnofen.ci.dataobject.enums;

public enum InsuranceCompanyStatus {
	
	VALID, INVALID;

}
