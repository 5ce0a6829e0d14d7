/*
 * Shipping details for the inherited id: the send type, the express company code and name, and the
 * tracking number.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.SendType;

public class SendOrderParams extends IdParams {

	private static final long serialVersionUID = -7235306918692273070L;

	//邮寄类型
	public SendType type;
	
	//快递公司编码
	public String expressCompanyId;
	
	//快递公司名称
	public String expressCompanyName;
	
	//快递单号
	public String expressNumber;
}
