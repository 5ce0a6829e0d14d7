package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.SalesAccountStatus;
import com.belnofen.ci.dataobject.enums.SalesAccountType;

import java.io.Serializable;
import java.util.Date;

/**
 * totalAmount is a Double, so sums carry binary floating-point rounding.
 */
public class SalesAccountDO implements Serializable{
	/**
	 * Changing this breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -5861249613701989201L;
	//field comment: 业务员账户ID
	public Long id;
	//field comment: 业务员ID
	public Long salesmanId;
	//field comment: 销售公司ID
	public Long saleCompanyId;
	//field comment: 账户总金额
	public Double totalAmount;
	//field comment: 账户类型
	public SalesAccountType type;
	//field comment: 账户状态
	public SalesAccountStatus status;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
