/*
 * Records policy numbers and valid times for compulsory and business insurance against the
 * inherited id.
 */
package com.belnofen.ci.network.params;

import java.util.Date;

public class PolicyOrderParams extends IdParams {

	private static final long serialVersionUID = -7235306918692273070L;

	//强险单号
	public String compulsoryNumber;
	
	//商业险单号
	public String businessNumber;
	
	//强险有效时间
	public Date compulsoryValidTime;
	
	//商业险有效时间
	public Date  businessValidTime;
}
