/*
 * DEFAULT is the sole offer type, so values() has length one.
 */
package com.belnofen.ci.dataobject.enums;

public enum OfferType {
	DEFAULT;
}
