/*
 * Plain holder pairing a list of insurance types with a list of insurance sub-items and a long
 * timestamp.
 */
package com.belnofen.ci.android.module;

import com.belnofen.ci.dataobject.CarInsuranceDO;
import com.belnofen.ci.dataobject.CarInsuranceItemDO;

import java.util.List;

public class InsuarnceStore {
	public List<CarInsuranceDO> carInsuranceList;
	public List<CarInsuranceItemDO> carInsuarnceItemList;

	public long timestamp;
}
