/*
 * A OneResponse whose data is a string-keyed map of objects; it adds only a serialization id.
 */
package com.belnofen.ci.network.response;

import com.belnofen.ci.network.OneResponse;

import java.util.Map;

/**
* @类描述：Map返回的基类
* 注意：仅用于Map
*/
public class OneMapResponse extends OneResponse<Map<String, Object>>{
	
	private static final long serialVersionUID = -8771099243176348732L;
	
}
