package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.CarInsuranceStatus;
import com.belnofen.ci.dataobject.enums.CarInsuranceType;

import java.io.Serializable;
import java.util.Date;

/**
 * hasItem is boxed, so besides true and false it can be null when unset.
 */
public class CarInsuranceDO implements Serializable{
	/**
	 * Changing this breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 7516961649796870915L;
	//field comment: 汽车保险ID
	public Long id;
	//field comment: 保险编码(参考保险类型定义)
	public String code;
	//field comment: 保险类型
	public CarInsuranceType type;
	//field comment: 保险名称
	public String name;
	//field comment: 保险描述
	public String description;
	//field comment: 保险备注
	public String comment;
	//field comment: 保险状态
	public CarInsuranceStatus status;
	//field comment: 是否有省市联动子项
	public Boolean hasItem;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
