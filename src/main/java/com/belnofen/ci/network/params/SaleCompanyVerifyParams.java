/*
 * Verification outcome for a sale company: a success flag, an error code and message, the assigned
 * company type and a short name.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.SaleCompanyType;
import com.belnofen.ci.network.OneParams;

public class SaleCompanyVerifyParams extends OneParams {

	private static final long serialVersionUID = -8222657149003111219L;

	public Long saleCompanyId;
	public boolean success;
	public String errorCode;
	public String errorMessage;
	public SaleCompanyType type;
	public String shortName;
	
}
