/*
 * Reuses every plan field, so a plan item can itself carry nested items.
 */
package com.belnofen.ci.dataobject;

public class InsurancePlanItemDO extends InsurancePlanDO{
	private static final long serialVersionUID = 1671787135032243430L;
	
}
