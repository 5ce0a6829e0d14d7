/*
 * DEFAULT is the sole offer item type this enum permits.
 */
package com.belnofen.ci.dataobject.enums;

public enum OfferItemType {
	
	DEFAULT;
}
