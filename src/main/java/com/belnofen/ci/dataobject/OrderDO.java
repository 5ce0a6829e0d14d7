package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.OrderStatus;
import com.belnofen.ci.dataobject.enums.OrderType;
import com.belnofen.ci.dataobject.enums.PayType;
import com.belnofen.ci.dataobject.enums.PlanType;
import com.belnofen.ci.dataobject.enums.SendType;

import java.io.Serializable;
import java.util.Date;

/**
 * The four prices are stored separately; nothing here computes dealPrice from salePrice and
 * couponPrice, so each holds only what was set. Every date and enum is null until assigned, and
 * registrationImages uses the comma form CarUtils.showImages splits.
 */
public class OrderDO implements Serializable{
	/**
	 * Fixed for serialization compatibility; changing it breaks older serialized orders.
	 */
	private static final long serialVersionUID = -4254813358952774814L;
	//field comment: 订单ID
	public Long id;
	//field comment: 车辆ID
	public Long carId;
	//field comment: 询价ID
	public Long inquiryId;
	//field comment: 报价项ID
	public Long offerItemId;
	//field comment: 优惠券ID
	public Long couponId;
	//field comment: 用户ID
	public Long userId;
	//field comment: 备案城市
	public String insuranceCity;
	//field comment: 备案省份
	public String insuranceProvince;
	//field comment: 车牌号
	public String carNumber;
	//field comment: 车辆品牌
	public String band;
	//field comment: 生效时间
	public Date policyTime;
	//field comment: 行驶证图片（多张图片用逗号分隔）
	public String registrationImages;
	//field comment: 投保人身份证照片
	public String insurantIdCardImages;
	//field comment: 套餐信息
	public String planDetail;
	//field comment: 保险公司名称
	public String insuranceCompanyName;
	//field comment: 是否自动接单
	public Boolean isAutoReceive;
	//field comment: 商业险validTime
	public Date businessValidTime;
	//field comment: 交强险certCode
	public String compulsoryNumber;
	//field comment: 交强险validTime
	public Date compulsoryValidTime;
	//field comment: 商业险certCode
	public String businessNumber;
	//field comment: 接单过期时间
	public Date receiveExpiredTime;
	//field comment: 发送方式
	public SendType sendType;
	//field comment: 收件人姓名
	public String receiverName;
	//field comment: 收件人手机号
	public String receiverPhone;
	//field comment: 收件省
	public String receiverProvince;
	//field comment: 收件市
	public String receiverCity;
	//field comment: 收件区
	public String receiverArea;
	//field comment: 收件详细地址
	public String receiverDetailAddress;
	//field comment: 收件邮政编码
	public String receiverZipCode;
	//field comment: 快递公司ID
	public String expressCompanyId;
	//field comment: 快递公司名称
	public String expressCompanyName;
	//field comment: 快递单号
	public String expressNumber;
	//field comment: 第三方支付订单ID
	public String thirdPayId;
	//field comment: 原价
	public Double originalPrice;
	//field comment: 现价
	public Double salePrice;
	//field comment: 优惠券面值
	public Double couponPrice;
	//field comment: 最终价格
	public Double dealPrice;
	//field comment: 评价时间
	public Date rateTime;
	//field comment: 手续费
	public Double sellerAmount;
	//field comment: 套餐类型
	public PlanType planType;
	//field comment: 销售公司ID
	public Long saleCompanyId;
	//field comment: 业务员姓名
	public String salesmanName;
	//field comment: 业务员ID
	public Long salesmanId;
	//field comment: 支付方式
	public PayType payType;
	//field comment: 订单过期时间
	public Date expiredTime;
	//field comment: 订单类型
	public OrderType type;
	//field comment: 订单状态
	public OrderStatus status;
	//field comment: 取消时间
	public Date cancelTime;
	//field comment: 支付时间
	public Date payTime;
	//field comment: 送单时间
	public Date sendTime;
	//field comment: 收单时间
	public Date receiveTime;
	//field comment: 关闭时间
	public Date closeTime;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
