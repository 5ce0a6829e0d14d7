/*
 * Response envelope that inherits every request field and adds a string error code and message, a
 * typed data payload and a success flag.
 */
package com.belnofen.ci.network;

/**
 * 请求结果基类
 */

public class OneResponse<T> extends OneRequest {
    /**
     * 序列号
     */
    private static final long serialVersionUID = -3673371643826833783L;

    /**
     * 异常编码
     */
    public String errorCode;
    /**
     * 异常说明
     */
    public String errorMsg;
    /**
     * 返回数据
     */
    public T data;
    public boolean success;

    public OneResponse() {
    }
}
