/*
 * Asks for an offer on one car, giving the plan type and a free-text plan description.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.PlanType;
import com.belnofen.ci.network.OneParams;

public class RequestOfferParams extends OneParams {

	private static final long serialVersionUID = 4199558729954395424L;

	//服务类型
	public PlanType planType;
	//描述
	public String planDetail;
	//车辆ID
	public Long carId;
}
