/*
 * Paged offer list query restricted by a city string.
 */
package com.belnofen.ci.network.params;

public class QueryOfferListParams extends PaggingParams {

	private static final long serialVersionUID = 776517830930421829L;
	
	public String city;
}
