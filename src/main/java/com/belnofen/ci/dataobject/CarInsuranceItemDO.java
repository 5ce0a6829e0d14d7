package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.CarInsuranceItemStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * insuranceAmount may be null; CharUtil.getPriceText shows null as 0.00.
 */
public class CarInsuranceItemDO implements Serializable{
	/**
	 * Fixed for serialization compatibility; leave it as is.
	 */
	private static final long serialVersionUID = 7387735061591117440L;
	//field comment: 汽车保险子项ID
	public Long id;
	//field comment: 保险编码(参考车险子项编码表)
	public String code;
	//field comment: 保险名称
	public String name;
	//field comment: 父保险编码
	public String parentCode;
	//field comment: 保险金额
	public Double insuranceAmount;
	//field comment: 单位
	public String unit;
	//field comment: 保险状态
	public CarInsuranceItemStatus status;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
