/*
 * Describes an end user as a serializable, Loginable record with public fields for credentials,
 * contact data, status and type.
 */
package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.UserStatus;
import com.belnofen.ci.dataobject.enums.UserType;

import java.io.Serializable;

public class UserDO implements Loginable ,Serializable{
	private static final long serialVersionUID = -8795067428020121936L;
	public Long id;
	@Override
	public Long getId() {
		return this.id;
	}
	public String username;
	public String password;
	public String cellPhoneNumber;
	public String logo;
	public UserStatus status;
	public String email;
	/**
	 * Declared as Object, so readers must check and cast the stored value themselves; the same
	 * holds for updateTime.
	 */
	public Object createTime;
	public Object updateTime;
	public UserType type;

}
