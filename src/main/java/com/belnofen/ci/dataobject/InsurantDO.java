package com.belnofen.ci.dataobject;

import java.io.Serializable;
import java.util.Date;

/**
 * idCardImages uses the same comma form that CarUtils.showImages splits into front and back.
 */
public class InsurantDO implements Serializable{
	private static final long serialVersionUID = -2593704008258335067L;
	//field comment: 投保人主键ID
	public Long id;
	//field comment: 用户ID
	public Long userId;
	//field comment: 身份证照片（多张图片用逗号分隔）
	public String idCardImages;
	//field comment: 创建时间
	public Date createTime;
	//field comment: 更新时间
	public Date updateTime;
	
}
