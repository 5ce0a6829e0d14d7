package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.PriceConfigStatus;
import com.belnofen.ci.dataobject.enums.PriceConfigType;

import java.io.Serializable;
import java.util.Date;

/**
 * Both discounts are nullable Doubles with no range enforced here.
 */
public class PriceConfigDO implements Serializable{
	/**
	 * Fixed for serialization compatibility.
	 */
	private static final long serialVersionUID = -6579175224679006398L;
	//field comment: 价格配置ID
	public Long id;
	//field comment: 保险公司ID
	public Long insuranceCompanyId;
	//field comment: 销售公司ID
	public Long saleCompanyId;
	//field comment: 交强险折扣
	public Double compulsoryDiscount;
	//field comment: 商业险折扣
	public Double businessDiscount;
	//field comment: 配置类型
	public PriceConfigType type;
	//field comment: 配置状态
	public PriceConfigStatus status;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
