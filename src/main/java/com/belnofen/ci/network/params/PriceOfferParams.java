/*
 * Price quote for the inherited id. It holds the expiry time, the plan, the original and sale
 * prices, and the insurance company id. The hour field is a primitive int, so it defaults to 0
 * when unset.
 */
package com.belnofen.ci.network.params;

import java.util.Date;

public class PriceOfferParams extends IdParams {

	private static final long serialVersionUID = -1192024079224502871L;

	//控制失效时间
	public Date expiredTime;
	
	//保险方案
	public String planDetail;
	
	//原价
	public Double originalPrice;
	
	//售价
	public Double salePrice;
	
	//保险公司ID
	public Long insuranceCompanyId;
	
	//过期时间
	public int hour;
}
