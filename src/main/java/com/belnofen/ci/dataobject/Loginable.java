/*
 * Lets login-capable objects such as SaleCompanyDO expose their Long id.
 */
package com.belnofen.ci.dataobject;

public interface Loginable {
	public Long getId();
}
