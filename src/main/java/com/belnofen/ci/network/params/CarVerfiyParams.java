/*
 * Verification result for a car. It holds the car id, the brand, the expiry dates of compulsory
 * and business insurance, the resulting CarStatus, and an error code and message.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.CarStatus;
import com.belnofen.ci.network.OneParams;

import java.util.Date;

public class CarVerfiyParams extends OneParams {

	private static final long serialVersionUID = -8986775481082270498L;

	//车辆ID
	public Long carId;
	
	//品牌
	public String band;
	
	//强制险失效日期
	public Date compulsoryInsuranceExpiredTime;
	
	//商业险失效日期
	public Date businessInsuranceExpiredTime;
	
	//状态
	public CarStatus status;
	
	//错误编码
	public String errorCode;
	
	//错误信息
	public String errorMessage;
}
