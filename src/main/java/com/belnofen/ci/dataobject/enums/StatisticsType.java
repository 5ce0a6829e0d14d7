/*
 * Four statistics range options: TODAY, LAST7, LAST30 and ALL.
 */
package com.belnofen.ci.dataobject.enums;

public enum StatisticsType {
	
	TODAY,LAST7,LAST30,ALL;

}
