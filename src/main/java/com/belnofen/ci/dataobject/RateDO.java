package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.RateStatus;
import com.belnofen.ci.dataobject.enums.RateType;

import java.io.Serializable;
import java.util.Date;

/**
 * The star range is not enforced here; as a Double it allows fractional ratings.
 */
public class RateDO implements Serializable{
	/**
	 * Changing this breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 7879470697663305006L;
	//field comment: 评价ID
	public Long id;
	//field comment: 评价者ID
	public Long userId;
	//field comment: 销售公司ID
	public Long saleCompanyId;
	//field comment: 业务员ID
	public Long salesmanId;
	//field comment: 评价星级（0 - 5）
	public Double star;
	//field comment: 评价信息
	public String comment;
	//field comment: 评价类型
	public RateType type;
	//field comment: 评价状态
	public RateStatus status;
	//field comment: 订单ID
	public Long orderId;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
