/*
 * Declares no constants; values() returns an empty array and valueOf always throws.
 */
package com.belnofen.ci.dataobject.enums;

public enum PriceConfigStatus {
	;
}
