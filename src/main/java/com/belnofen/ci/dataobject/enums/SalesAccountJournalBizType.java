/*
 * Each business reason for a sales account journal entry carries a display title string, fixed at
 * construction and returned unchanged by getTitle.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesAccountJournalBizType {
	CI_ORDER("订单收入"),
	ORDER_REWARD("订单奖励"),
	PRICE_REWARD("报价收入"),
	SERVICE_RETURN("服务费减免"),
	ACTIVITY_REABTE("活动奖励"),
	GET_CASH("提现"),
	OTHER("其他");
	
	private String title;
	
	public String getTitle() {
		return title;
	}
	private SalesAccountJournalBizType(String title){
		this.title = title;
	}
}
