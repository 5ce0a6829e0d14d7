/*
 * Two delivery methods, SELF or EXPRESS, with no other values declared.
 */
package com.belnofen.ci.dataobject.enums;

public enum SendType {
	SELF, EXPRESS;
}
