/*
 * Each staff operation carries a description string returned by getDes; setDes replaces it on the
 * shared enum constant, so the change is seen by every user of that constant.
 */
package com.belnofen.ci.dataobject.enums;

public enum StaffOpType {
	LOGIN("登录"),LOGOUT("退出登录"),VERIFY_CAR("审核车辆"),QUERY_ORDER("查询订单"),VERIFY_SALESMAN("审核经纪人"),VERIFY_COMPANY("审核销售公司"),CONFORM_GNT("确认缴纳保证金");
	
	private StaffOpType(String des) {
		this.des = des;
	}

	private String des;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}



}
