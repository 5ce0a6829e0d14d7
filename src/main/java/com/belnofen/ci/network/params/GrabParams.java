/*
 * Carries the inherited id plus a list of insurance company ids.
 */
package com.belnofen.ci.network.params;

import java.util.List;

public class GrabParams extends IdParams {

	private static final long serialVersionUID = -8628728137356839020L;

	public List<Long> insuranceCompanyIds;
}
