/*
 * Base type for paged requests. The page number and page size are primitive ints, so both are 0
 * when unset.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class PaggingParams extends OneParams {

	private static final long serialVersionUID = -5047914630707208067L;

	public int pageNo;
	public int pageSize;
}
