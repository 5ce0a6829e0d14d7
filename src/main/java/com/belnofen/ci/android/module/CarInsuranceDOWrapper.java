/*
 * Wraps one insurance type with its UI state: a selected flag, the sub-items the user picked, a
 * default item, and a private copy of the type's starting plan that edits to the caller's plan
 * cannot reach.
 */
package com.belnofen.ci.android.module;

import com.alibaba.fastjson.JSON;
import com.belnofen.ci.dataobject.CarInsuranceDO;
import com.belnofen.ci.dataobject.CarInsuranceItemDO;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.peltaria.basecompat.util.StringUtils;

import java.util.ArrayList;

/**
 * 利用此类的getOriginalPlan 获得这个保险种类最原始的套餐
 */
public class CarInsuranceDOWrapper {
	public boolean selected = false;
	public CarInsuranceDO carInsuranceDO;//保险种类对象
	public ArrayList<CarInsuranceItemDO> subItems = new ArrayList<CarInsuranceItemDO>();
	public CarInsuranceItemDO defaultSelectItem;//默认被选中的子项
	public InsurancePlanDO bjmpInsurancePlan;

	private InsurancePlanDO originalPlan;

	public CarInsuranceDOWrapper(CarInsuranceDO carInsuranceDO){
		this.carInsuranceDO = carInsuranceDO;
	}

	/**
	 * Null items are silently ignored, so the list never holds null.
	 */
	public void addSelectItem(CarInsuranceItemDO item){
		if (item!=null){
			subItems.add(item);
		}
	}

	public void removeSubItem(CarInsuranceItemDO item){
		// ArrayList.remove drops only the first element equal to item and does nothing if none
		// matches.
		subItems.remove(item);
	}

	/**
	 * Trims spare capacity, then returns the live list itself, so changes the caller makes show up
	 * in this wrapper.
	 */
	public ArrayList<CarInsuranceItemDO> getSubItems(){
		subItems.trimToSize();
		return subItems;
	}

	public void setOriginalPlan(InsurancePlanDO originalPlan) {
		String planJson = StringUtils.objToString(originalPlan);
		// fastjson builds a new object from the JSON text, so later edits to the argument leave
		// the stored plan unchanged.
		this.originalPlan = JSON.parseObject(planJson,InsurancePlanDO.class);//不直接赋值，保存一份拷贝
	}

	public InsurancePlanDO getOriginalPlan() {
		//保存的是拷贝，修改传入的套餐不会改变originalPlan自身
		return originalPlan;
	}

	public CarInsuranceDOWrapper mCCSCarInsuranceDO;//车船税options
}
