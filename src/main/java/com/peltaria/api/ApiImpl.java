/*
 * Builds, signs and sends one API request, then reports the parsed result. Setters fill three
 * maps: requestData (API name, version), params (business fields) and headers. post and get both
 * go through send, which runs fillParams, then fillHeaders, then buildRequestMap, then signs the
 * serialized request and head strings. The Http callback goes to handleResponse, which parses the
 * reply, calls the ApiCallBack, clears the session on a timeout and logs a timed analytics event.
 * params is stored by reference inside requestData, so later edits to params still reach the
 * serialized "request". The maps are never reset between sends.
 */
package com.peltaria.api;

import android.text.TextUtils;
import android.util.Log;

import com.belnofen.ci.network.ErrorCode;
import com.umeng.analytics.MobclickAgent;
import com.yhbx.basecompat.R;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.DebugLog;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.LoginUtil;
import com.peltaria.basecompat.util.ReflectUtils;
import com.peltaria.basecompat.util.SignUtil;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.http.Http;
import com.peltaria.request.BasicRequest;
import com.peltaria.request.RequestCallback;
import com.peltaria.response.Response;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描 述: 网络请求实现类
 */
public class ApiImpl implements Api {
    /**
     * Read once when the class loads, so Globals must already hold the Application before ApiImpl
     * is first touched.
     */
    private static String apiUrl = Globals.getApplication().getResources().getString(R.string.api_url);

    private Http http;
    private BasicRequest request;
    private ApiCallBack callBack;
    private Map<String, String> headers;
    private Map<String, Object> requestData;
    private Map<String, Object> params;

    /**
     * Combined with request.NEED_LOGIN in fillHeaders; either one being true makes a session
     * mandatory.
     */
    private boolean loginRequired = false;



    public static final String API_NAME = "apiName";
    public static final String API_VERSION = "apiVersion";
    public static final String TIMESTAMP = "timestamp";
    public static final String IS_MOCK = "_isMock"; //调用json mock

    public static final String IS_LIST = "_isList"; //是否是json mock列表

    public static final String REQUEST = "request";
    public static final String HEADER = "head";

    public static final String Package_NAME = "packageName";

    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_OS = "deviceOS";
    public static final String DEVICE_OS_VERSION = "deviceOSVersion";
    public static final String APP_VERSION = "appVersion";



    /**
     * TreeMap keeps requestData and params in key order, so anything that iterates them, such as
     * the serializer, sees sorted keys.
     */
    private ApiImpl() {
        http = Http.create(Globals.getApplication());
        headers = new HashMap<>();
        requestData = new TreeMap<>();
        params = new TreeMap<>();
    }


    /**
     * The request is only stored here; its fields are read by reflection later, in fillParams,
     * each time send or getParam runs.
     */
    private ApiImpl(BasicRequest request) {
        this();
        this.request = request;
    }

    /**
     * 创建Api对象
     * @param apiName 接口名字
     * @return Api对象
     */
    public static Api create(String apiName) {
        Api api = new ApiImpl();
        api.setAPIName(apiName);
        return api;
    }

    /**
     * 创建Api对象
     * @return Api对象
     */
    public static Api create() {
        return new ApiImpl();
    }

    /**
     * 创建Api对象
     * @param request
     * @return Api对象
     */
    public static Api create(BasicRequest request) {
        return new ApiImpl(request);
    }


    /**
     * 设置接口名字
     * @param apiName
     * @return Api对象
     */
    @Override
    public Api setAPIName(String apiName) {
        // A non-empty request.apiName set through the BasicRequest constructor overwrites this in
        // fillParams.
        requestData.put(API_NAME, apiName);
        return this;
    }

    /**
     * 设置接口版本
     * @param version
     * @return Api对象
     */
    @Override
    public Api setAPIVersion(String version) {
        requestData.put(API_VERSION, version);
        return this;
    }

    /**
     * 设置是否需要登录
     * @param need
     * @return Api对象
     */
    @Override
    public Api needLogin(boolean need) {
        loginRequired = need;
        return this;
    }

    /**
     * 添加请求参数
     * @param key
     * @param value
     * @return Api对象
     */
    @Override
    public Api add(String key, Object value) {
        // A later put of the same key replaces the value, and fillParams runs after these calls,
        // so a same-named non-null field of the request wins.
        params.put(key, value);
        return this;
    }

    /**
     * 添加map请求参数
     * @param params
     * @return
     */
    @Override
    public Api addAll(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * post请求
     * @param clazz 返回数据的解析类，如果为null则为String类型
     * @param callBack 回调，如果为null则以下的请求都不符合请求的要求
     */
    @Override
    public void post(Class clazz, ApiCallBack callBack) {
        send(clazz, callBack, true);
    }

    /**
     * Always returns a "request" entry holding the serialized requestData. A "mock" entry is added
     * only in a debuggable build when _isMock is the String "true" or Boolean true. For example,
     * _isMock="true", _isList="true" and clazz Foo give mock settings openMock=true, mockType=list
     * and mockClass=Foo.
     */
    private Map<String, String> buildRequestMap(Class clazz) {
        final Map<String, String> submitParams = new HashMap<>();

        Map<String, Object> mockParams = new HashMap<>();
        if (params != null && params.size()>0){

            //debug环境下且调用json mock
            if (AppUtil.isDebugAble() && params.containsKey(IS_MOCK)){
                Object isMock = params.get(IS_MOCK);
                boolean isMockApi = false;
                if (isMock instanceof String){
                    isMockApi = TextUtils.equals("true", isMock.toString());
                }else if (isMock instanceof Boolean){
                    // Reached only when the value is a Boolean, so the cast cannot fail.
                    isMockApi = (Boolean) params.get(IS_MOCK);
                }
                if (isMockApi) {
                    // 请求mock json
                    mockParams.put("openMock", true);

                    // mock请求的接口名
                    params.put(API_NAME, "com.belnofen.test1");

                    boolean isList = false;
                    if (params.containsKey(IS_LIST)){
                        // Compared as text, so both the String "true" and Boolean true turn on
                        // list mode.
                        if (TextUtils.equals("true", params.get(IS_LIST).toString())){
                            isList = true;
                        }
                    }

                    //mock 类型 list或bean
                    if (isList) {
                        mockParams.put("mockType", "list");
                    }

                    //mock返回的数据类型
                    if (clazz != null){
                        mockParams.put("mockClass",clazz.getSimpleName());
                    }else{
                        //如果不需要解析，那么返回一个String类型
                        mockParams.put("mockClass","java.lang.String");
                    }

                    submitParams.put("mock", StringUtils.mapToString(mockParams));
                }
            }

            // The two control keys are removed whether or not mocking ran, so they never reach the
            // server inside "params".
            params.remove(IS_MOCK);
            params.remove(IS_LIST);
        }

        // Serialized after the removals above, so the control keys are already gone.
        submitParams.put(REQUEST, StringUtils.mapToString(requestData));

        return submitParams;
    }

    /**
     * get请求
     * @param clazz 返回数据的解析类，如果为null则为String类型
     * @param callBack 回调，如果为null则以下的请求都不符合请求的要求
     */
    @Override
    public void get(Class clazz, ApiCallBack callBack) {
        send(clazz, callBack, false);
    }

    /**
     * 发送请求
     * @param clazz 返回数据的解析类，如果为null则为String类型
     * @param callBack 回调，如果为null则以下的请求都不符合请求的要求
     * @param isPost 是否是post请求，否则是是get请求
     */
    private void send(final Class clazz, ApiCallBack callBack, boolean isPost) {
        this.callBack = callBack;

        fillParams(request);

        if (!fillHeaders()) {
            return;
        }
        final Map<String, String> submitParams = buildRequestMap(clazz);
        // Used only to measure the request's duration for the analytics event.
        final long startTime = System.currentTimeMillis();
        // The signature covers the exact "request" string that is sent and the serialized headers;
        // header "s" is added only when the result is non-empty.
        String sign = SignUtil.getSign(submitParams.get(REQUEST), headers.get(HEADER));
        if (!TextUtils.isEmpty(sign)) {
            headers.put("s", sign);
        }
        if (isPost) {
            http.post(apiUrl, submitParams, headers, new RequestCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    handleResponse(success, result, clazz, startTime);
                }
            });
        } else {
            http.get(apiUrl, submitParams, headers, new RequestCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    handleResponse(success, result, clazz, startTime);
                }
            });
        }

    }

    /**
     * Does nothing once callBack is null, either after destroy or after an earlier delivery,
     * because it clears callBack at the end. A transport success can still end in a failed
     * callback: when parsing returns null, or when result.success is false.
     */
    private void handleResponse(boolean success, String response, Class<? extends Response> clazz, long startTime) {
        if (callBack != null) {
            // Elapsed milliseconds: a send at 1000 answered at 2500 gives 1500, later cast to int
            // as the event value.
            long subTime = System.currentTimeMillis() - startTime;
            Map<String, String> userBehaviors = new HashMap<>();
            if (requestData.get(API_NAME) != null) {
                userBehaviors.put(API_NAME, requestData.get(API_NAME).toString());
            }
            if (success) {
                Log.d("ApiImpl", "response:" + response);
                Response result = StringUtils.parseResponse(response, clazz);
                Log.d("ApiImpl", "json parse success." + StringUtils.objToString(result));
                if (result != null) {
                    // Business failure: the callback gets the parsed result before the session is
                    // cleared, so the callback still sees the old session state.
                    if (!result.success) {
                        //remind error
                        callBack.onResult(false, result);
                        userBehaviors.put("errorCode", result.errorCode);
                        userBehaviors.put("errorMessage", result.errorMessage);
                        // The server's errorCode is matched against the enum constant's name, so
                        // the text must match exactly.
                        if (TextUtils.equals(result.errorCode, ErrorCode.SESSION_TIMEOUT.name())) {
                            LoginUtil.cleanSession();
                            if (LoginUtil.needJumpLogin()) {
                                LoginUtil.login();
                            }
                        }
                    } else {
                        //report success
                        DebugLog.d("business success");
                        callBack.onResult(true, result);
                    }
                } else {
                    //report error
                    deliverError(response);
                }
            } else {
                //report error
                deliverError(response);
            }

            // Records the transport flag, not result.success, so a business error still logs
            // "true".
            userBehaviors.put("success", success ? "true" : "false");
            userBehaviors.put("network", AppUtil.getNetWorkTypeName());
            MobclickAgent.onEventValue(Globals.getApplication(), "REQUEST", userBehaviors, (int) subTime);
            callBack = null;
        }
    }

    /**
     * Builds a fresh Response carrying only the error text; a null reply becomes the fixed
     * "ApiImpl error".
     */
    private void deliverError(String response) {
        if (response == null) {
            response = "ApiImpl error";
        }
        Response result = new Response();
        result.errorMessage = response;
        callBack.onResult(false, result);
    }


    /**
     * 增加请求header（需要直接向header里添加参数的时候可以调用此接口）
     * @param key
     * @param value
     * @return Api对象
     */
    @Override
    public Api addHeader(String key, String value) {
        // Headers added here are set before fillHeaders runs, so same-named device keys overwrite
        // them. The remaining keys are included in the serialized "head".
        headers.put(key, value);
        return this;
    }

    /**
     * 获取请求参数
     * @return
     */
    @Override
    public Map<String, Object> getParam() {
        // This has side effects: it copies request fields into params, adds the default version
        // and a new timestamp to requestData, just as a send would.
        fillParams(request);
        return params;
    }

    /**
     * 获取请求的header
     * @return
     */
    @Override
    public Map<String, String> getHeader() {
        // This can start login and call any stored callback when a session is required but
        // missing, as described on fillHeaders.
        fillHeaders();
        return headers;
    }

    /**
     * Copies every non-basic field of the request, read by reflection, into params as toString()
     * text. Null fields are skipped, and a field that throws while being read is printed and
     * skipped. Non-empty request.apiName and apiVersion override the setters. The version falls
     * back to "1.0", and the timestamp is refreshed on every call.
     */
    private void fillParams(BasicRequest request) {
        if (request != null) {
            for (Field field : ReflectUtils.getAllField(request.getClass())) {
                String name = field.getName();
                if (!BasicRequest.isBasicField(name)) {
                    Object value = null;
                    try {
                        field.setAccessible(true);
                        value = field.get(request);
                        if (value != null) {
                            params.put(name, value.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (params.size() > 0) {
            // Stores a reference, not a copy, which is why later changes to params in
            // buildRequestMap show up in requestData.
            requestData.put("params", params);
        }

        if (request != null) {
            if (!TextUtils.isEmpty(request.apiName)) {
                requestData.put(API_NAME, request.apiName);
            }
            if (!TextUtils.isEmpty(request.apiVersion)) {
                requestData.put(API_VERSION, request.apiVersion);
            }
        }
        if (requestData.get(API_VERSION) == null) {
            //默认1.0
            requestData.put(API_VERSION, "1.0");
        }

        //fill timestamp
        requestData.put(TIMESTAMP, System.currentTimeMillis());

    }

    /**
     * When login is required and there is no session, this starts login, reports failure through
     * callBack if it is set, and returns false. In that case none of the device headers or "head"
     * are written, and send sends nothing.
     */
    private boolean fillHeaders() {
        //如果当前的接口要求登录，那么header里面放session
        if ((request != null && request.NEED_LOGIN) || loginRequired) {
            if (TextUtils.isEmpty(LoginUtil.getSession())) {
                LoginUtil.login();
                if (callBack != null) {
                    Response response = new Response();
                    response.errorMessage = "还没有登录，请登录";
                    callBack.onResult(false, response);
                }

                return false;
            } else {
                // Sent only for requests that need login.
                headers.put("sessionId", LoginUtil.getSession());
            }

        }

        headers.put(DEVICE_ID, AppUtil.getUDID());
        headers.put(DEVICE_OS, "ANDROID");
        headers.put(DEVICE_OS_VERSION, AppUtil.getOSVersion());
        headers.put(APP_VERSION, AppUtil.getVersionName());
        headers.put(Package_NAME, Globals.getApplication().getPackageName());

        // 请求头序列化后放入head字段，用于签名
        String sortedHeader = StringUtils.objToString(headers);
        headers.put(HEADER, sortedHeader);
        return true;

    }

    /**
     * 取消请求
     */
    @Override
    public void cancel() {
        // Delegates to the shared Http object; whether a callback still arrives depends on Http.
        http.cancel();
    }

    /**
     * 销毁此对象
     */
    @Override
    public void destroy() {
        // Dropping the callback makes any late response a no-op in handleResponse. request and
        // loginRequired are kept; only the three maps are emptied.
        if(callBack != null){
            callBack = null;
        }
        headers.clear();
        params.clear();
        requestData.clear();
    }


}
