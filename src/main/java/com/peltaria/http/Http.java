/*
 * Sends form-style string requests through the shared Volley queue from Globals and hands a
 * RequestCallback either the raw body or a built error text. post and get both go through
 * doRequest, which attaches params and headers, logs the URL and the key names, and queues the
 * request. Each instance keeps only its latest request, so cancel affects that one and not earlier
 * requests from the same instance.
 */
package com.peltaria.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.request.RequestCallback;

import java.util.Map;

public class Http {

    private  Request currentRequest;

    /**
     * ctx is not used; each call returns a new instance.
     */
    public static Http create(Context ctx) {
        return new Http();
    }

    private Http() {}

    public void post(String url, Map<String, String> params, Map<String, String> headers, final RequestCallback callback) {
        doRequest(url, Request.Method.POST, params, headers, callback);
    }

    private void doRequest(String url, int method, final Map<String, String> params, final Map<String, String> headers, final RequestCallback callback) {
        currentRequest = new StringRequest(method, url, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
		        deliverResponse(response);
	        }

		    public void deliverResponse(String response) {

			    if (callback != null) {
				    callback.onResult(true, response);
			    }
		    }
	        }, new Response.ErrorListener() {
		        @Override
		        public void onErrorResponse(VolleyError error) {
			        // Joins body, status code and Volley message, e.g.
			        // "result:{...},statusCode:500,message:timeout"; with no network response the
			        // text starts with ",message:", and it may be empty.
			        StringBuilder errorMessage = new StringBuilder();
			        if (callback != null) {
				        if (error != null) {
					        NetworkResponse response = error.networkResponse;
					        if (response != null) {
						        errorMessage.append("result:" + new String(response.data));
						        errorMessage.append(",statusCode:" + response.statusCode);
					        }
					        if (!TextUtils.isEmpty(error.getMessage())) {
						        errorMessage.append(",message:" + error.getMessage());
					        }
				        }
						Log.e("Http","errorMessage:" + errorMessage.toString());
				        callback.onResult(false, errorMessage.toString());
			        }
		        }
	        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A null or empty map falls back to Volley's default instead of being sent.
                if (params != null && params.size() > 0) {
                    return params;
                }
                return super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers != null && headers.size() > 0) {
                    return headers;
                }
                return super.getHeaders();
            }
        };

		Log.d("Http",url);
	    // 只记录参数名和请求头名，不记录其值
	    if(params!=null&&params.size()>0){
		    Log.d("Http","param:"+ StringUtils.objToString(params.keySet()));
	    }
	    if(headers!=null&&headers.size()>0){
	        Log.d("Http","header:"+ StringUtils.objToString(headers.keySet()));
	    }

        // The method returns once the request is queued; the listeners run later, when Volley
        // delivers the result.
        Globals.getVolleyRequestQueue().add(currentRequest);
    }

    public void get(String apiUrlIn, Map<String, String> params, Map<String, String> headers, final RequestCallback callback) {
        doRequest(apiUrlIn, Request.Method.GET, params, headers, callback);
    }

    public void cancel(){
        if(currentRequest!=null){
            // A cancelled request is not delivered, so neither listener runs and the callback
            // never hears about it.
            currentRequest.cancel();
        }
    }
}
