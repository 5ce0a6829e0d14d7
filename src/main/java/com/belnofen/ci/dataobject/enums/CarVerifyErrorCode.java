/*
 * Two car verification error codes: CAR_NUMBER_ERROR and REGISTRATION_ERROR, nothing more.
 */
package com.belnofen.ci.dataobject.enums;

public enum CarVerifyErrorCode {

	CAR_NUMBER_ERROR, REGISTRATION_ERROR;

}
