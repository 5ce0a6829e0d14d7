/*
 * Records one user login session on a device as a serializable record: the user id, OS type,
 * device and app versions, app and package names, session id, login, logout and expiry times, and
 * an enum login status.
 */
package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.OSType;
import com.belnofen.ci.dataobject.enums.UserLoginStatus;
import com.belnofen.ci.dataobject.enums.UserLoginType;

import java.io.Serializable;
import java.util.Date;

public class UserLoginDO implements Serializable{
	private static final long serialVersionUID = -7152428246248543349L;
	public Long id;
	public Long userId;
	public OSType osType;
	public String deviceId;
	public String osVersion;
	public String appVersion;
	public UserLoginType type;
	public String appName;
	public String packageName;
	public String sessionId;
	public Date loginTime;
	public Date logoutTime;
	public Date expiredTime;
	public UserLoginStatus status;
	public Date createTime;
	public Date updateTime;

}
