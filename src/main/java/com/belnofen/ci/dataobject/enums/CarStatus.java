/*
 * Four states a car record can hold: NEW, VALID, VERIFY_FAILED and DELETE.
 */
package com.belnofen.ci.dataobject.enums;

public enum CarStatus {

	NEW, VALID, VERIFY_FAILED, DELETE;

}
