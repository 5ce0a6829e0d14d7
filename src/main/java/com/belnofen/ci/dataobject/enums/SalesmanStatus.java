/*
 * Three salesman states, ENABLE, DISABLE and DELETE, backing SalesmanDO.status.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesmanStatus {
	ENABLE,DISABLE,DELETE;
}
