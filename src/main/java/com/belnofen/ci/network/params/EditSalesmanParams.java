/*
 * Salesman registration fields plus the id of the salesman being edited.
 */
package com.belnofen.ci.network.params;

public class EditSalesmanParams extends AddSalesmanParams {

	private static final long serialVersionUID = -1660437756400679239L;
	public Long id;
}
