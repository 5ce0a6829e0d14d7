/*
 * Paged order list query that filters by OrderFilterStatus rather than by OrderStatus.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.OrderFilterStatus;

public class QueryMyOrderListParams extends PaggingParams {

	private static final long serialVersionUID = 776517830930421829L;
	public OrderFilterStatus status;
}
