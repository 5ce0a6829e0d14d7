/*
 * Registration request for a sale company. It holds the name, address parts, contact details,
 * company phone and login password, plus image fields for the license, the permit and the legal
 * representative.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class AddSalecompanyParams extends OneParams {

	private static final long serialVersionUID = -1620970450458073751L;
	public String name;
	public String province;
	public String city;
	public String area;
	public String detailAddress;
	public String contactName;
	public String contactPhone;
	public String contactEmail;
	public String companyTel;
 	public String password;
 	public String licenseImages;
 	public String permitImages;
 	public String legalName;
 	public String legalImages;
}
