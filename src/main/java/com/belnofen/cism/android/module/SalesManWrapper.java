/*
 * Holds the login reply's three fields: id, salesman profile and session id.
 */
package com.belnofen.cism.android.module;

import com.belnofen.ci.dataobject.SalesmanDO;

import java.io.Serializable;

/**
 * 用户信息
 */
public class SalesManWrapper implements Serializable {
    public long id;
    public SalesmanDO salesman;
    public String sessionId;
}
