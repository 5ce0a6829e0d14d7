/*
 * Three payment channels, used by SalesAccountJournalDO.payType: ALIPAY, WEPAY and UNIONPAY.
 */
package com.belnofen.ci.dataobject.enums;

public enum PayType {
	ALIPAY,WEPAY,UNIONPAY;
}
