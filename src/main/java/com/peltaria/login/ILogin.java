/*
 * Contract for a pluggable login module, registered and fetched through LoginCenter.
 */
package com.peltaria.login;

import com.peltaria.api.ApiCallBack;

public interface ILogin {
	
	 String getSession();
		
	 boolean isLogin();
	 
	 boolean needJumpLogin();

	 void login();

	 void logout();

	 boolean cleanSession();

	 void logout(ApiCallBack callBack);
}
