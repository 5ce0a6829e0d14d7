/*
 * Single-constant enum, with DEFAULT as the only inquiry type value.
 */
package com.belnofen.ci.dataobject.enums;

public enum InquiryType {
		
	DEFAULT;
}
