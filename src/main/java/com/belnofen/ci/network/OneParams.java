/*
 * Empty serializable base that every parameter class named by an ApiType extends.
 */
package com.belnofen.ci.network;

import java.io.Serializable;

/**
 * 请求参数基类
* @ClassName OneParams
 *
 */
public class OneParams implements Serializable {

	private static final long serialVersionUID = -3496899068663833102L;
	
	//可以添加基类字段

}
