/*
 * Holds the values a client sends in an HTTP request header. Each static String constant is a key
 * name that matches the instance field holding its value, such as DEVICE_ID "deviceId" for
 * deviceId. env is the only field with no key constant. All fields are public and mutable, and
 * timestamp is a long while the others are strings.
 */
package com.belnofen.ci.network;

import java.io.Serializable;

/**
 * Description Http请求的head头数据包装
 *
 */
public class HeaderParams implements Serializable {

	/**
	 * 序列数
	 */
	private static final long serialVersionUID = 9176049583020965709L;

	/**
	 * 设备唯一码
	 */
	public static final String DEVICE_ID = "deviceId";
	/**
	 * 操作系统
	 */
	public static final String DEVICE_OS = "deviceOS";
	/**
	 * 操作系统版本
	 */
	public static final String DEVICE_OS_VERSION = "deviceOSVersion";
	/**
	 * 应用程序的版本
	 */
	public static final String APP_VERSION = "appVersion";
	/**
	 * 包名称
	 */
	public static final String PACKAGE_NAME = "packageName";
	/**
	 * 应用程序的名称
	 */
	public static final String APP_NAME = "appName";
	/**
	 * 当前时间戳
	 */
	public static final String TIMESTAMP = "timestamp";
	/**
	 * 签名
	 */
	public static final String S = "s";
	/**
	 * 开发环境
	 */
	public String env;
	/**
	 * 接口名称
	 */
	public static final String API_NAME = "apiName";
	/**
	 * Session ID
	 */
	public static final String SESSION_ID = "sessionId";

	/**
	 * head包装的实体类(key对应)
	 */
	public static final String HEAD = "head";
	/**
	 * 设备唯一码
	 */
	public String deviceId;
	/**
	 * 操作系统
	 */
	public String deviceOS;
	/**
	 * 操作系统版本
	 */
	public String deviceOSVersion;
	/**
	 * 应用程序的版本
	 */
	public String appVersion;
	/**
	 * 包名称
	 */
	public String packageName;
	/**
	 * 应用程序的名称
	 */
	public String appName;
	/**
	 * 当前时间戳
	 */
	public long timestamp;
	/**
	 * 签名
	 */
	public String s;
	/**
	 * Session ID
	 */
	public String sessionId;
	/**
	 * 接口名称
	 */
	public String apiName;

	/**
	 * Value for the HEAD key; like every field here it is set only from outside, since the class
	 * has no constructor or methods.
	 */
	public String head;
}
