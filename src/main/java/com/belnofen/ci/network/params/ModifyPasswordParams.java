/*
 * The old and new password strings for a password change request.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.network.OneParams;

public class ModifyPasswordParams extends OneParams {

	private static final long serialVersionUID = 2399094000081382935L;

	public String oldPass;
	public String newPass;

}
