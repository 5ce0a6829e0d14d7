/*
 * Username and password for login. SCPasswordLoginParams extends it with a query flag.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class PasswordLoginParams extends OneParams {

	private static final long serialVersionUID = -1192024079224502871L;

	public String username;
	public String password;
}
