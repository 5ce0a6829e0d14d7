/*
 * Two-value validity flag for a car insurance record: VALID or INVALID.
 */
package com.belnofen.ci.dataobject.enums;

public enum CarInsuranceStatus {

	VALID, INVALID;

}
