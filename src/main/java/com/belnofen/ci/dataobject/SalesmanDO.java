/*
 * Describes a salesman as a serializable record with public fields for credentials, identity and
 * bank details, enum-typed account and validation states, and the sale company it belongs to, and
 * acts as a Loginable through getId.
 */
package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.SalesmanLoginStatus;
import com.belnofen.ci.dataobject.enums.SalesmanStatus;
import com.belnofen.ci.dataobject.enums.SalesmanType;
import com.belnofen.ci.dataobject.enums.SalesmanValidateStatus;

import java.io.Serializable;
import java.util.Date;

public class SalesmanDO implements Loginable, Serializable {
	private static final long serialVersionUID = -2270307142648006584L;

	public Long id;

	public String name;

	public String logo;

	public String password;

	public String cellPhoneNumber;

	/**
	 * Satisfies Loginable by returning the public id field as it stands, so it yields null until
	 * id is set.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	/**
	 * SalesmanLoginStatus declares no constants, so this field can only hold null.
	 */
	public SalesmanLoginStatus loginStatus;

	public SalesmanStatus status;

	public SalesmanValidateStatus validateStatus;
	
	public SalesmanType type;
	
	public Long saleCompanyId;

	public String idCard;
	
	public String province;
	
	public String city;
	
	public String authority;
	
	public String title;
	
	public String practice;
	
	public String qualification;

	public Date createTime;

	public Date updateTime;
	
	public String idCardImages;
	
	public String bank;
	
	public String bankCard;
	
	public String saleCompanyName;
	
	public String saleCompanyShortName;

}
