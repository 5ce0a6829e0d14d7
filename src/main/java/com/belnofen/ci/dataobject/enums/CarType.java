/*
 * Four car categories: PERSONAL, TAXI, ENTERPRISE and BUS, in this declared order.
 */
package com.belnofen.ci.dataobject.enums;

public enum CarType {

	PERSONAL, TAXI, ENTERPRISE, BUS;
}
