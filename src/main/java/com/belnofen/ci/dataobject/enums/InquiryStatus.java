/*
 * Seven inquiry states; their declaration order sets ordinal(), so reordering changes those
 * numbers.
 */
package com.belnofen.ci.dataobject.enums;

public enum InquiryStatus {
	REQUEST, VERIFY_ING, VERIFY_FAILED, ING, FINISH, EXPIRED, TRADE;
}
