/*
 * Serializable request envelope holding an API name and version, a timestamp, and business
 * parameters in a map keyed by string.
 */
package com.belnofen.ci.network;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求基类
 */

public class OneRequest implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 7093843032834620283L;

    /**
     * 接口名称
     */
    public String apiName;
    /**
     * api版本号
     */
    public String apiVersion;
    /**
     * 当前时间戳
     */
    public long timestamp;
    /*业务请求参数*/
    public Map<String, Object> params;

    /**
     * The no-argument constructor leaves params null.
     */
    public OneRequest() {
    }

}
