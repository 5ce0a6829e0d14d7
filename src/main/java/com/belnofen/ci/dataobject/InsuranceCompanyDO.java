package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.InsuranceCompanyStatus;
import com.belnofen.ci.dataobject.enums.InsuranceCompanyType;

import java.io.Serializable;
import java.util.Date;

/**
 * index starts at 0 only for objects built by the constructor; as an Integer it can still be set
 * to null.
 */
public class InsuranceCompanyDO implements Serializable{
	/**
	 * Changing this breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -5265687229959036724L;
	//field comment: 保险公司ID
	public Long id;
	//field comment: 保险公司名称
	public String name;
	//field comment: logo
	public String logo;
	//field comment: 公司简介
	public String description;
	//field comment: 官网
	public String website;
	//field comment: 是否被推荐优先级（0表示不被推荐）
	public Integer index=0;
	//field comment: 类型
	public InsuranceCompanyType type;
	//field comment: 公司状态
	public InsuranceCompanyStatus status;
	//field comment: 官方服务电话
	public String serviceTel;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
