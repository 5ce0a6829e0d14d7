/*
 * Rating request for an order, made of an integer star value and a text comment.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class AddRateParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;
	
	public Long orderId;
	/**
	 * This is a primitive int, so an unset star value arrives as 0.
	 */
	public int star;
	public String comment;

}
