/*
 * Each company type stores a double that getGnt returns; PRO.getGnt() gives 6000.0 and
 * BRANCH.getGnt() gives 3000.0.
 */
package com.belnofen.ci.dataobject.enums;

//公司类型,其中没个公司类型都对应于不同的保证金数目
public enum SaleCompanyType {
	
	GROUP(9000.00),// 集团
	PRO(6000.00),
	BRANCH(3000.00);// 分公司
	
	private double gnt;
	
	private SaleCompanyType(double gnt){
		this.gnt = gnt;
	}

	public double getGnt() {
		return gnt;
	}
	
}
