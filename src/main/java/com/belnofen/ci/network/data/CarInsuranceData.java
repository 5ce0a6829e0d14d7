/*
 * Response holding a list of car insurance records, a separate list of their item records, and a
 * long timestamp. It extends OneData directly, not the paged list type.
 */
package com.belnofen.ci.network.data;

import com.belnofen.ci.dataobject.CarInsuranceDO;
import com.belnofen.ci.dataobject.CarInsuranceItemDO;
import com.belnofen.ci.network.OneData;

import java.util.List;

public class CarInsuranceData extends OneData {
	
	private static final long serialVersionUID = 6425617271621879563L;
	
	public List<CarInsuranceDO> carInsuranceList;
	public long timestamp;
	public List<CarInsuranceItemDO> carInsuarnceItemList;
}
