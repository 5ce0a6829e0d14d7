package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.CouponStatus;
import com.belnofen.ci.dataobject.enums.CouponType;

import java.io.Serializable;
import java.util.Date;

/**
 * price may be null, and nothing here checks that effectiveFromTime precedes effectiveToTime.
 */
public class CouponDO implements Serializable{
	/**
	 * Fixed for serialization compatibility; changing it breaks older data.
	 */
	private static final long serialVersionUID = -8679682265377139067L;
	//field comment: 优惠券ID
	public Long id;
	//field comment: 用户ID
	public Long userId;
	//field comment: 优惠描述
	public String description;
	//field comment: 优惠金额
	public Double price;
	//field comment: 优惠券类型
	public CouponType type;
	//field comment: 优惠券状态
	public CouponStatus status;
	//field comment: 适用规则
	public String rules;
	//field comment: 生效时间自
	public Date effectiveFromTime;
	//field comment: 生效时间至
	public Date effectiveToTime;
	//field comment: 优惠券名称
	public String name;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
