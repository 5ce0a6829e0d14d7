/*
 * Requests are plain objects whose public fields carry their data; isBasicField tells the envelope
 * fields apart from the rest.
 */
package com.peltaria.request;

/**
 * 请求基类：接口名、版本、是否需要登录，其余字段作为业务参数
 */
public class BasicRequest {
    public String apiName;
    public String apiVersion;
    public boolean NEED_LOGIN;

    // 本类的字段，以及编译器/工具生成的字段（名字含$，如this$0）不作为业务参数
    public static boolean isBasicField(String fieldName) {
        // Names must match exactly, case included, and a null name throws on indexOf.
        return "apiName".equals(fieldName) || "apiVersion".equals(fieldName)
                || "NEED_LOGIN".equals(fieldName) || fieldName.indexOf('$') >= 0;
    }
}
