/*
 * Three sales account kinds: BALANCE, FREEZE and DEPOSIT, in this order.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesAccountType {
	BALANCE,FREEZE,DEPOSIT;
}
