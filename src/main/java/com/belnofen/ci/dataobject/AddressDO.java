package com.belnofen.ci.dataobject;

import java.io.Serializable;
import java.util.Date;

public class AddressDO implements Serializable{
	/**
	 * Kept fixed so instances serialized earlier still deserialize; changing it makes reading them
	 * fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 7366897682922682533L;
	//field comment: 地址ID
	public Long id;
	//field comment: 用户ID
	public Long userId;
	//field comment: 收件人姓名
	public String receiverName;
	//field comment: 收件人手机号
	public String receiverPhone;
	//field comment: 省
	public String province;
	//field comment: 市
	public String city;
	//field comment: 区
	public String area;
	//field comment: 详细地址
	public String detailAddress;
	//field comment: 邮政编码
	public String zipCode;
	//field comment: 是否是默认地址
	public Boolean isDefault;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;

}
