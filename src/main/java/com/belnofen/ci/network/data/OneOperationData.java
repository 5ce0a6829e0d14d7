/*
 * Generic outcome of an operation: a success flag, an error code and message, and a map of extra
 * named values.
 */
package com.belnofen.ci.network.data;

import com.belnofen.ci.network.OneData;

import java.util.Map;

public class OneOperationData extends OneData {

	private static final long serialVersionUID = 5001432829738832788L;
	
	public boolean success;
	public String errorCode;
	public String errorMsg;
	public Map<String, Object> params;
}
