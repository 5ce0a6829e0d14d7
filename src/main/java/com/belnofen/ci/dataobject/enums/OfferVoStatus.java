/*
 * Four offer view states: EXPIRED, PRICE, TRADE_WITH_OTHERS and TRADE_WITH_ME.
 */
package com.belnofen.ci.dataobject.enums;

public enum OfferVoStatus {
	EXPIRED,PRICE,TRADE_WITH_OTHERS,TRADE_WITH_ME;
}
