/*
 * Declares no constants, so values() is empty and valueOf always throws.
 */
package com.belnofen.ci.dataobject.enums;

public enum PolicyStatus {

	;
}
