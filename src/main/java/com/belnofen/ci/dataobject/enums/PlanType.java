/*
 * Four plan kinds: BASE, POPULAR, LUXE and CUSTOM, in this order.
 */
package com.belnofen.ci.dataobject.enums;

public enum PlanType {

	BASE, POPULAR, LUXE, CUSTOM;
}
