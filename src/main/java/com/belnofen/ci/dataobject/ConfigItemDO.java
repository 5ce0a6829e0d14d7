package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.OSType;
import com.belnofen.ci.dataobject.enums.ValidStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * All fields are nullable, and nothing here checks that fromTime precedes toTime.
 */
public class ConfigItemDO implements Serializable{
	/**
	 * Changing this breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 8019698358807822273L;
	//field comment: 配置项ID
	public Long id;
	//field comment: 配置键
	public String key;
	//field comment: 配置值
	public String value;
	//field comment: 配置生效从某时间
	public Date fromTime;
	//field comment: 配置生效到某时间
	public Date toTime;
	//field comment: 有效状态
	public ValidStatus status;
	//field comment: 端体类型
	public OSType type;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
