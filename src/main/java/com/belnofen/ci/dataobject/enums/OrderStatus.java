/*
 * Nine order states, with CREATE first and EXPIRED last in declaration order.
 */
package com.belnofen.ci.dataobject.enums;

public enum OrderStatus {	
	CREATE,PAY,POLICY,SEND,RECEIVE,RATE,CANCEL,CLOSE,EXPIRED;
}
