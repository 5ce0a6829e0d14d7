/*
 * Paged request that also carries one boxed id.
 */
package com.belnofen.ci.network.params;

public class OrderQueryParams extends PaggingParams {

	private static final long serialVersionUID = -9075164388114557271L;
	public Long id;
}
