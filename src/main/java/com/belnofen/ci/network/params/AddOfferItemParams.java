/*
 * Request fields for adding an item to an existing offer, which is picked by offerId. It carries
 * the plan, prices and expiry time, and names the insurance company by both id and name.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

import java.util.Date;

/**
 * 添加报价项信息
 */
public class AddOfferItemParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;

	//报价ID
	public Long offerId;
	
	//控制失效时间
	public Date expiredTime;
	
	//保险方案
	public String planDetail;
	
	//原价
	public Double originalPrice;
	
	//售价
	public Double salePrice;
	
	//报价保险公司id
	public Long insuranceCompanyId;
	//报价保险公司名字
	public String insuranceCompanyName;
}
