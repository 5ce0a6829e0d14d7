/*
 * Five offer item states: ING, EXPIRED, TRADE, FINISH and DELETE.
 */
package com.belnofen.ci.dataobject.enums;

public enum OfferItemStatus {

	ING, EXPIRED, TRADE, FINISH, DELETE;
}
