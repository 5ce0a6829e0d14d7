/*
 * Fields for registering a salesman: name, phone, logo, the qualification, practice and authority
 * documents, bank details, and an ID card number with images. EditSalesmanParams reuses all of
 * them.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class AddSalesmanParams extends OneParams {

	private static final long serialVersionUID = -1660437756400679239L;
	public String name;
	public String cellPhoneNumber;
	public String logo;
	
	//职业资格
	public String qualification;
	//职业执照
	public String practice;
	
	//授权书
	public String authority;
	
	public String bank;
	public String bankCard;
	
	//身份证
	public String idCard;
	public String idCardImages;
}
