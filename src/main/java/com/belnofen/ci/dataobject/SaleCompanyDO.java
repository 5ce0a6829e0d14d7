package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.SaleCompanyStatus;
import com.belnofen.ci.dataobject.enums.SaleCompanyType;

import java.io.Serializable;
import java.util.Date;

/**
 * 销售公司
 */
public class SaleCompanyDO implements Loginable, Serializable{
	/**
	 * Fixed for serialization compatibility; changing it breaks reading older company records.
	 */
	private static final long serialVersionUID = -8095838943680485671L;
	//field comment: 销售公司ID
	public Long id;
	//field comment: 销售公司名称
	public String name;
	//field comment: logo
	public String logo;
	//field comment: 公司类型
	public SaleCompanyType type;
	//field comment: 公司简称
	public String shortName;
	//field comment: 公司电话
	public String companyTel;
	//field comment: 公司描述
	public String description;
	//field comment: 保证金
	public Double guaranteeAmount;
	//field comment: 联系人
	public String contactName;
	//field comment: 联系邮箱
	public String contactEmail;
	//field comment: 联系电话
	public String contactPhone;
	//field comment: 工商证照片（多张图片用逗号分隔）
	public String licenseImages;
	//field comment: 法人姓名
	public String legalName;
	//field comment: 法人身份证照片（多张图片用逗号分隔）
	public String legalImages;
	//field comment: 经营许可证照片（多张图片用逗号分隔）
	public String permitImages;
	//field comment: 省
	public String province;
	//field comment: 市
	public String city;
	//field comment: 区
	public String area;
	//field comment: 详细地址
	public String detailAddress;
	//field comment: 用户名
	public String username;
	//field comment: 密码
	public String password;
	//field comment: 状态
	public SaleCompanyStatus status;
	//field comment: 错误码
	public String errorCode;
	//field comment: 错误信息
	public String errorMessage;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;

	@Override
	public Long getId() {
		// Returns the public id field directly, so this is null until an id is set.
		return id;
	}
}
