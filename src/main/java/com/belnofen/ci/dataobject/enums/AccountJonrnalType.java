/*
 * Gives a journal entry's direction, with INCOME and OUTGO as its only values.
 */
package com.belnofen.ci.dataobject.enums;

public enum AccountJonrnalType {
	INCOME,OUTGO;
}
