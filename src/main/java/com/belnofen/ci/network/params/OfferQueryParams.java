/*
 * Carries the inherited id, narrowed by an insurance company id.
 */
package com.belnofen.ci.network.params;

public class OfferQueryParams extends IdParams {

	private static final long serialVersionUID = 6074168763159004237L;

	public Long insuranceCompanyId;
	
}
