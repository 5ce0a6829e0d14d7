/*
 * Describes a staff member as a serializable record with public fields for credentials, contact
 * and organisational data, status and type, and acts as a Loginable through getId.
 */
package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.StaffStatus;
import com.belnofen.ci.dataobject.enums.StaffType;

import java.io.Serializable;
import java.util.Date;

public class StaffDO implements Loginable, Serializable {
	private static final long serialVersionUID = -1290150743648214201L;

	public Long id;

	/**
	 * Returns the public id field directly, so it is null until id is assigned.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	public String name;
	
	public String password;
	
	public String staffNumber;

	public String cellPhoneNumber;

	public String email;

	public String company;

	public String department;
	
	public String authority;
	
	public Long managerId;
	
	public StaffStatus status;
	
	public Date enterTime;

	public Date createTime;

	public Date updateTime;

	public String logo;
	
	public StaffType type;
	
	public String title;


}
