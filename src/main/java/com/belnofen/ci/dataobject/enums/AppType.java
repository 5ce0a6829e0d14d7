/*
 * Each app constant stores a package-style name string that getAppName returns; for example, CI
 * yields "com.belnofen.ci".
 */
package com.belnofen.ci.dataobject.enums;

public enum AppType {
	CI("com.belnofen.ci"),
	CISM("com.belnofen.cism"),
	CISC("com.belnofen.cisc");

	private String appName;

	private AppType(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
