package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.CarStatus;
import com.belnofen.ci.dataobject.enums.CarType;

import java.io.Serializable;
import java.util.Date;

/**
 * A new car starts as PERSONAL and NEW with both insurance kinds buyable; these hold until a field
 * is set, even to null. The image fields use the comma form CarUtils.showImages splits.
 */
public class CarDO implements Serializable{
	/**
	 * Fixed for serialization compatibility, as in AddressDO.
	 */
	public static final long serialVersionUID = 1272981006741545146L;
	//field comment: 汽车ID
	public Long id;
	//field comment: 用户ID
	public Long userId;
	//field comment: 车牌号
	public String carNumber;
	//field comment: 是否有车牌号
	public Boolean hasCarNumber;
	//field comment: 汽车类型
	public CarType type = CarType.PERSONAL;
	//field comment: 品牌
	public String band;
	//field comment: 备案城市
	public String insuranceCity;
	//field comment: 备案省份
	public String insuranceProvince;
	//field comment: 交强险到期时间
	public Date compulsoryInsuranceExpiredTime;
	//field comment: 商业险到期时间
	public Date businessInsuranceExpiredTime;
	//field comment: 行驶证图片（多张图片用逗号分隔）
	public String registrationImages;
	//field comment: 发票图片（多张图片用逗号分隔）
	public String invoiceImages;
	//field comment: 汽车状态
	public CarStatus status = CarStatus.NEW;
	//field comment: 交强险是否能投保
	public Boolean isCompulsoryInsuranceCanBuy = true;
	//field comment: 商业险是否能投保
	public Boolean isBusinessInsuranceCanBuy = true;
	//field comment: 查询错误码
	public String errorCode;
	//field comment: 查询错误信息
	public String errorMessage;
	//field comment: 车辆创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
