/*
 * Only two offer states are declared here: ING and FINISH.
 */
package com.belnofen.ci.dataobject.enums;

public enum OfferStatus {
	
	ING,FINISH;
}
