/*
 * Paged offer list query with an OfferStatus filter.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.OfferStatus;

public class QueryMyOfferListParams extends PaggingParams {

	private static final long serialVersionUID = 776517830930421829L;
	public OfferStatus status;
	
}
