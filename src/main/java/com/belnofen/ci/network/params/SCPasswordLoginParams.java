/*
 * Password login fields plus a primitive boolean flag, which is false when unset.
 */
package com.belnofen.ci.network.params;

public class SCPasswordLoginParams extends PasswordLoginParams {

	private static final long serialVersionUID = -1192024079224502871L;

	//是否属于查询状态
	public boolean isQueryStatus;
	
	
}
