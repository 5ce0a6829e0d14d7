package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.OfferStatus;
import com.belnofen.ci.dataobject.enums.OfferType;

import java.io.Serializable;
import java.util.Date;

/**
 * Nothing here keeps priceCount equal to any number of OfferItemDO rows.
 */
public class OfferDO implements Serializable{
	/**
	 * Fixed for serialization compatibility.
	 */
	private static final long serialVersionUID = -7404364716207808424L;
	//field comment: 报价ID
	public Long id;
	//field comment: 业务员ID
	public Long salesmanId;
	//field comment: 询价ID
	public Long inquiryId;
	//field comment: 报价项数
	public Long priceCount;
	//field comment: 报价过期时间
	public Date expiredTime;
	//field comment: 报价类型
	public OfferType type;
	//field comment: 报价状态
	public OfferStatus status;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
