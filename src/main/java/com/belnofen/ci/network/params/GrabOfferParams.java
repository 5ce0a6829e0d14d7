/*
 * Adds no fields to IdParams, so it carries only the inherited id under its own type.
 */
package com.belnofen.ci.network.params;

public class GrabOfferParams extends IdParams {

	private static final long serialVersionUID = 3609631075109644915L;

}
