/*
 * Serializable income totals split three ways; as doubles they carry binary rounding and default
 * to zero.
 */
package com.belnofen.ci.vo;

import java.io.Serializable;

public class SalesIncomeVO implements Serializable {

    private static final long serialVersionUID = -479133535139182516L;

    //累计收入
    public double totalAmount;
    //累计已提现
    public double cashableAmount;
    //累计未提现
    public double noCashableAmount;

}
