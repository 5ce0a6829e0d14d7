/*
 * Query request that filters cars by one CarStatus value.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.CarStatus;
import com.belnofen.ci.network.OneParams;

public class CarQueryParams extends OneParams {

	private static final long serialVersionUID = -248710629035156890L;

	public CarStatus status;
}
