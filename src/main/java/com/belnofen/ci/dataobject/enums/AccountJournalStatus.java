/*
 * Three journal entry states, ING, FAIL and SUCCESS, read through SalesAccountJournalDO.status.
 */
package com.belnofen.ci.dataobject.enums;

public enum AccountJournalStatus {
	ING,FAIL,SUCCESS;
}
