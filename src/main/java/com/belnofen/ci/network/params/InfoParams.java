/*
 * Carries the inherited id plus an InfoType that picks the summary or the detailed view.
 */
package com.belnofen.ci.network.params;

public class InfoParams extends IdParams {

	private static final long serialVersionUID = 3609631075109644915L;
	public InfoType infoType;
}
