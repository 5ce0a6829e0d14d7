/*
 * Sets a salesman's validation status, identifying the salesman together with the sale company.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.SalesmanValidateStatus;
import com.belnofen.ci.network.OneParams;

public class SalesmanVerifyParams extends OneParams {

	private static final long serialVersionUID = -8222657149003111219L;

	public Long saleCompanyId;
	public Long salesmanId;
	public SalesmanValidateStatus status;
}
