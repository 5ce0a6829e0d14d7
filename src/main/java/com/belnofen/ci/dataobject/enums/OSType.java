/*
 * Client platforms IOS, ANDROID, H5 and PC, plus ALL as a fifth constant.
 */
package com.belnofen.ci.dataobject.enums;

/**
 * 操作系统类型
 *
 */
public enum OSType {
	IOS, ANDROID, H5, PC, ALL;
}
