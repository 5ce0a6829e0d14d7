/*
 * Two pricing states, PRICE or UNPRICE, with no value in between.
 */
package com.belnofen.ci.dataobject.enums;

public enum PriceStatus {
	
	PRICE, UNPRICE;
}
