package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.OfferItemStatus;
import com.belnofen.ci.dataobject.enums.OfferItemType;
import com.belnofen.ci.dataobject.enums.PlanType;
import com.belnofen.ci.dataobject.enums.PriceStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Prices are Doubles that CharUtil.getPriceText shows as 0.00 when null or at most 1e-5. isRead is
 * boxed, so null is possible alongside true and false.
 */
public class OfferItemDO implements Serializable{
	/**
	 * Changing this breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = -2835115123504624096L;
	//field comment: 报价项ID
	public Long id;
	//field comment: 报价ID
	public Long offerId;
	//field comment: 订单ID
	public Long orderId;
	//field comment: 车辆ID
	public Long carId;
	//field comment: 车牌号
	public String carNumber;
	//field comment: 备案省份
	public String insuranceProvince;
	//field comment: 交强险是否能投保
	public Boolean isCompulsoryInsuranceCanBuy;
	//field comment: 商业险是否能投保
	public Boolean isBusinessInsuranceCanBuy;
	//field comment: 套餐类型
	public PlanType planType;
	//field comment: 公司名称
	public String insuranceCompanyName;
	//field comment: 原价
	public Double originalPrice;
	//field comment: 现价
	public Double salePrice;
	//field comment: 报价状态
	public PriceStatus priceStatus;
	//field comment: 套餐详情
	public String planDetail;
	//field comment: 品牌
	public String band;
	//field comment: 备案城市
	public String insuranceCity;
	//field comment: 行驶证图片（多张图片用逗号分隔）
	public String registrationImages;
	//field comment: 用户ID
	public Long userId;
	//field comment: 询价ID
	public Long inquiryId;
	//field comment: 业务员ID
	public Long salesmanId;
	//field comment: 业务员姓名
	public String salesmanName;
	//field comment: 销售公司ID
	public Long saleCompanyId;
	//field comment: 保险公司ID
	public Long insuranceCompanyId;
	//field comment: 报价项过期时间
	public Date expiredTime;
	//field comment: 报价项状态
	public OfferItemStatus status;
	//field comment: 报价项类型
	public OfferItemType type;
	//field comment: 是否已读
	public Boolean isRead;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
