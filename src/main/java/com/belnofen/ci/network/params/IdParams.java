/*
 * Base request carrying one boxed id, which can be null. Several parameter types in this package
 * extend it.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class IdParams extends OneParams {

	private static final long serialVersionUID = 3609631075109644915L;
	public Long id;
}
