/*
 * Five order filter choices: ALL, three WAIT_ stages, and FINISH.
 */
package com.belnofen.ci.dataobject.enums;

public enum OrderFilterStatus {
	ALL,WAIT_POLICY,WAIT_SEND,WAIT_RECEIVE,FINISH;
}
