/*
 * New contact name, phone and email for a company.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class ModifyCompanyContactParams extends OneParams {

	private static final long serialVersionUID = 317468188637307493L;

	public String contactName;
	public String contactPhone;
	public String contactEmail;
}
