package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.PolicyStatus;
import com.belnofen.ci.dataobject.enums.PolicyType;

import java.io.Serializable;
import java.util.Date;

/**
 * Both effective dates may be null, and nothing here checks their order.
 */
public class PolicyDO implements Serializable{
	/**
	 * Changing this breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -541667792337743758L;
	//field comment: 保单ID
	public Long id;
	//field comment: 订单ID
	public Long orderId;
	//field comment: 用户ID
	public Long userId;
	//field comment: 保险公司ID
	public Long insuranceCompanyId;
	//field comment: 车牌号
	public String carNumber;
	//field comment: 客服电话
	public String serviceTel;
	//field comment: 保单类型
	public PolicyType type;
	//field comment: 保单状态
	public PolicyStatus status;
	//field comment: 保单生效时间(自)
	public Date effectiveFromTime;
	//field comment: 保单生效时间(至)
	public Date effectiveToTime;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
