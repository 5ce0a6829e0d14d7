/*
 * Two-value validity flag for a car insurance item: VALID or INVALID.
 */
package com.belnofen.ci.dataobject.enums;

public enum CarInsuranceItemStatus {

	VALID, INVALID;

}
