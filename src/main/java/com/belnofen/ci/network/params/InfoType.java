/*
 * The two levels of detail a request can ask for.
 */
package com.belnofen.ci.network.params;

public enum InfoType {
	SUMMARY,
	DETAIL
}
