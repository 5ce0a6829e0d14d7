/*
 * SalesmanDO plus today's orders and income, an account balance, and boxed avgStars that may be
 * null.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.SalesmanDO;

public class SmSalesmanVO extends SalesmanDO {

    private static final long serialVersionUID = -7139776997680967364L;

    public double ordersToday;
    public double incomeToday ;

    public Double avgStars ;

    //账上的钱
    public double accountAmount;

}
