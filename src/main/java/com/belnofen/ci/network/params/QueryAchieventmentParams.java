/*
 * Paged achievement query filtered by a free-text keyword.
 */
package com.belnofen.ci.network.params;

public class QueryAchieventmentParams extends PaggingParams {

	private static final long serialVersionUID = 7839125620083149478L;

	//关键字 
	public String keyword;
	
}
