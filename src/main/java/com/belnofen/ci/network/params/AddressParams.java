/*
 * Wraps a single AddressDO so an address can be sent as one request parameter.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.AddressDO;
import com.belnofen.ci.network.OneParams;

public class AddressParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;

	public AddressDO address;
}
