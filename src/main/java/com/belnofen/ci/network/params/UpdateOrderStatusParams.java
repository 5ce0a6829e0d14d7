/*
 * Changes a status for the inherited id. It also carries a payment type, a nullable Boolean for
 * auto-receive, and a third-party payment id.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.OrderStatus;
import com.belnofen.ci.dataobject.enums.PayType;

public class UpdateOrderStatusParams extends IdParams {

	private static final long serialVersionUID = 3609631075109644915L;

	public OrderStatus status;
	public PayType payType;
	public Boolean isAutoReceive;
	public String thirdPayId;
}
