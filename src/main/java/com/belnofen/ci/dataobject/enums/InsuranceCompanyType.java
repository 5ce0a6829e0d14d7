/*
 * DEFAULT is the only insurance company type this enum allows.
 */
package com.belnofen.ci.dataobject.enums;

public enum InsuranceCompanyType {
	
	DEFAULT;

}
