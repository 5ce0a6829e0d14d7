/*
 * DEFAULT is the only order type constant this enum declares.
 */
package com.belnofen.ci.dataobject.enums;

public enum OrderType {
	
	DEFAULT;
}
