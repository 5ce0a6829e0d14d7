/*
 * Paged achievement result that adds today's income and total income to the inherited paging
 * fields and list.
 */
package com.belnofen.ci.network.data;

public class AchievementData extends OneListData {

	private static final long serialVersionUID = 7161430152499168664L;
	
	public double incomeToday;
	public double incomeTotal;
}
