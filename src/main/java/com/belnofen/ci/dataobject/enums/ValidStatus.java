/*
 * Generic two-value validity flag, which is either VALID or INVALID.
 */
package com.belnofen.ci.dataobject.enums;

public enum ValidStatus {
	VALID,INVALID;
}
