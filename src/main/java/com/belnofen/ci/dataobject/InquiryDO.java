package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.InquiryStatus;
import com.belnofen.ci.dataobject.enums.InquiryType;
import com.belnofen.ci.dataobject.enums.PlanType;

import java.io.Serializable;
import java.util.Date;

/**
 * planDetail is a plain string that nothing here parses; registrationImages uses the comma form
 * CarUtils.showImages splits. Every field, including the dates and enums, stays null until set.
 */
public class InquiryDO implements Serializable{
	/**
	 * Fixed for serialization compatibility.
	 */
	private static final long serialVersionUID = -7404364716207808424L;
	//field comment: 询价ID
	public Long id;
	//field comment: 用户ID
	public Long userId;
	//field comment: 车辆ID
	public Long carId;
	//field comment: 车牌号
	public String carNumber;
	//field comment: 车辆品牌
	public String band;
	//field comment: 备案城市
	public String insuranceCity;
	//field comment: 备案省份
	public String insuranceProvince;
	//field comment: 交强险到期时间
	public Date compulsoryInsuranceExpiredTime;
	//field comment: 商业险到期时间
	public Date businessInsuranceExpiredTime;
	//field comment: 行驶证图片（多张图片用逗号分隔）
	public String registrationImages;
	//field comment: 套餐信息
	public String planDetail;
	//field comment: 套餐类型
	public PlanType planType;
	//field comment: 交强险是否能投保
	public Boolean isCompulsoryInsuranceCanBuy;
	//field comment: 商业险是否能投保
	public Boolean isBusinessInsuranceCanBuy;
	//field comment: 询价过期时间
	public Date expiredTime;
	//field comment: 询价类型
	public InquiryType type;
	//field comment: 询价状态
	public InquiryStatus status;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	//field comment: 错误编码
	public String errorCode;
	//field comment: 错误信息
	public String errorMessage;
	
}
