package com.belnofen.ci.dataobject;

import java.io.Serializable;
import java.util.List;

/**
 * Plans and plan items share this shape because InsurancePlanItemDO extends it, so items can nest.
 * selected is primitive and false until set; both prices may be null.
 */
public class InsurancePlanDO implements Serializable{
	private static final long serialVersionUID = 2660063050643644051L;
	//field comment: 保险套餐编码
	public String code;
	//field comment: 原价格
	public Double originalPrice;
	//field comment: 售价
	public Double salePrice;
	//field comment: 选中状态
	public boolean selected;
	//field comment: 子项
	public List<InsurancePlanItemDO> items;

	public String dependence;
}
