/*
 * Converts between JSON text and Java objects: fastjson serializes maps and objects, org.json
 * walks raw text, and parseResponse maps a server reply onto a Response whose data is bound to a
 * caller-given class. Also holds a phone number format check. The org.json paths print failures
 * and return null rather than throw.
 */
package com.peltaria.basecompat.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.peltaria.response.Response;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {


	/**
	 * map转字符串，空map返回null
     */
	public static String mapToString(Map<String,Object> param){
		if(param == null || param.size()==0){
			return null;
		}
		return JSON.toJSONString(param);
	}

	/**
	 * object转json string
     */
	public static String objToString(Object object){
		if(object==null){
			return null;
		}
		return JSON.toJSONString(object);
	}



	/**
	 * Depth-first search: at each level keys are checked in iteration order, and a non-matching
	 * key whose value is a JSON object is searched before the next key, so the first match in that
	 * walk wins. Arrays are not searched.
	 */
	public static Object getObjectFromJson(String json , String key) {
		try {
			if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
				return null;
			}
			JSONObject jsonobject = new JSONObject(json);
			Iterator<String> iterator = jsonobject.keys();
			while (iterator.hasNext()) {
				String childKey = iterator.next();
				Object child = jsonobject.get(childKey);
				if (TextUtils.equals(childKey, key)) {
					return child;
				} else {
					if (child instanceof JSONObject) {
						String tempJson = ((JSONObject) child).toString();
						Object obj = getObjectFromJson(tempJson, key);
						if (obj != null) {
							return obj;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isPersonalMoblieNO(String phone) {
		// matches needs the whole string to fit: 11 digits, a 1 then 3 to 9. "13000000000" passes,
		// "12000000000" and "130000000001" fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * Empty text gives a Response carrying "empty content"; null comes back only when parsing
	 * throws.
	 */
	public static Response parseResponse(String responsestring, Class clz) {

		Response response = null;

		try {

			response = new Response();

			if (TextUtils.isEmpty(responsestring)) {
				response.errorMessage = "empty content";
				return response;
			}

			//未指定解析类时直接解析成String
			if (clz == null) {
				clz = String.class;
			}

			JSONObject json = new JSONObject(responsestring);
			if (json.has("apiName")) {
				response.apiName = json.getString("apiName");
			}

			if (json.has("apiVersion")) {
				response.apiVersion = json.getString("apiVersion");
			}

			if (json.has("errorCode")) {
				response.errorCode = json.getString("errorCode");
			}

			if (json.has("errorMessage")) {
				response.errorMessage = json.getString("errorMessage");
			}

			// Read after errorMessage, so errorMsg wins when both are present.
			if (json.has("errorMsg")) {
				response.errorMessage = json.getString("errorMsg");
			}

			if (json.has("timestamp")) {
				response.timestamp = json.getLong("timestamp");
			}

			if (json.has("success")) {
				response.success = json.getBoolean("success");
			}


			// data is parsed using the top-level success; data.success, read further down, does
			// not affect parsing.
			// A data that is null, an array or a string is skipped, so the values read above stay.
			if (json.optJSONObject("data") != null) {
				JSONObject data = json.getJSONObject("data");
				if (response.success) {
					// With a list key, data becomes a List of clz from that array and the paging
					// fields below describe it; otherwise the whole object is bound to clz, and an
					// empty object leaves data null.
					if (data.has("list")) {
						JSONArray array = data.getJSONArray("list");
						if (array != null) {
							response.data = JSON
									.parseArray(array.toString(), clz);
						}
					} else {
						if (data == null || data.length() == 0) {
							response.data = null;
						} else {
							response.data = JSON.parseObject(data.toString(),
									clz);
						}
					}
				}

				// Read after the top-level keys, so these override errorCode, errorMessage and
				// success.
				if (data.has("errorCode")) {
					response.errorCode = data.getString("errorCode");
				}

				if (data.has("errorMsg")) {
					response.errorMessage = data.getString("errorMsg");
				}

				if (data.has("success")) {
					response.success = data.getBoolean("success");
				}

				if (data.has("pageNo")) {
					response.pageNo = data.getInt("pageNo");
				}

				if (data.has("pageSize")) {
					response.pageSize = data.getInt("pageSize");
				}

				if (data.has("totalCount")) {
					response.totalCount = data.getLong("totalCount");
				}

				if (data.has("totalAmount")) {
					response.totalAmount = data.getDouble("totalAmount");
				}

				if (data.has("totalPage")) {
					response.totalPage = data.getInt("totalPage");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
