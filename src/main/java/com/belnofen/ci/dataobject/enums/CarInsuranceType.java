/*
 * Three car insurance kinds, named by the constants BIZ, COMP and TAX.
 */
package com.belnofen.ci.dataobject.enums;

public enum CarInsuranceType {

	BIZ, COMP, TAX;


}
