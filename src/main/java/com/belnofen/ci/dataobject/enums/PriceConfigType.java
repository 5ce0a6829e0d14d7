/*
 * Empty enum, so any field of this type can hold only null.
 */
package com.belnofen.ci.dataobject.enums;

public enum PriceConfigType {
	;
}
