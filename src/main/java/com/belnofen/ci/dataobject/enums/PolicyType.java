/*
 * Has no constants, so a field of this type can only be null.
 */
package com.belnofen.ci.dataobject.enums;

public enum PolicyType {

	;
}
