/*
 * Paged statistics result that adds one overall amount to the inherited page fields and list.
 */
package com.belnofen.ci.network.data;

public class AmountStatisticsData extends OneListData {

	private static final long serialVersionUID = -2733071977123237161L;
	
	public double totalAmount;
}
