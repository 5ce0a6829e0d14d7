/*
 * A plain holder with public fields: status and error details, the payload in data, and paging and
 * total figures.
 */
package com.peltaria.response;

/**
 * 接口返回结果，由StringUtils.parseResponse填充
 */
public class Response {
    public String apiName;
    public String apiVersion;
    public long timestamp;
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public Object data;
    public int pageNo;
    public int pageSize;
    public long totalCount;
    public int totalPage;
    public double totalAmount;
}
