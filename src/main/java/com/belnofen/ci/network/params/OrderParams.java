/*
 * Wraps a single OrderDO so an order can be sent as one request parameter.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.network.OneParams;

public class OrderParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;

	public OrderDO order;
}
