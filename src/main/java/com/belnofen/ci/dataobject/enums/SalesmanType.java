/*
 * Two salesman kinds, DEFAULT and ROBOT, backing the SalesmanDO.type field.
 */
package com.belnofen.ci.dataobject.enums;

public enum SalesmanType {

	DEFAULT, ROBOT;
}
