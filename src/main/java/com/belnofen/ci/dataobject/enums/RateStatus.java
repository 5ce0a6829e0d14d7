/*
 * Two rating record states, CREATE and DELETE, with no others declared.
 */
package com.belnofen.ci.dataobject.enums;

public enum RateStatus {
	
	CREATE,DELETE;

}
