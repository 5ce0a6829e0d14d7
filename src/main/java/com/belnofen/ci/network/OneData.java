/*
 * Empty serializable base that ApiType's data classes must extend, through Class<? extends
 * OneData>.
 */
package com.belnofen.ci.network;

import java.io.Serializable;

/**
 * 返回数据基类
* @ClassName OneData
 *
 */
public class OneData implements Serializable {

	private static final long serialVersionUID = -7634802092076507446L;

	//可以添加基类字段

}
