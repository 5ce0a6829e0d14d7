/*
 * Request for placing an order from an offer item. It carries plan and price fields, a deal price,
 * the recipient's delivery details, the insurant's ID card images, and a coupon id with its
 * deducted amount. The boxed ids and prices can be null.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class AddOrderParams extends OneParams {

	private static final long serialVersionUID = -4254813358952774814L;

	//报价项ID
	public Long offerItemId;
	
	//方案
	public String planDetail;
	
	//原价
	public Double originalPrice;
	
	//售价
	public Double salePrice;
	
	//成交价格， 针对“服务方案”中的特价方案
	public Double dealPrice;
	
	//收件人
	public String receiverName;
	/**
	 * The recipient's phone and postal address parts are all plain strings.
	 */
	public String receiverPhone;
	public String receiverProvince;
	public String receiverCity;
	public String receiverArea;
	public String receiverDetailAddress;
	public String receiverZipCode;
	
	//被保人身份证照片
	public String insurantIdCardImages;
	
	//优惠券ID
	public Long couponId;
	
	//优惠券抵消金额
	public Double couponPrice;
}
