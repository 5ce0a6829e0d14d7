/*
 * Wraps a single CarDO so a car can be sent as one request parameter.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.CarDO;
import com.belnofen.ci.network.OneParams;

public class CarParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;

	public CarDO car;
}
