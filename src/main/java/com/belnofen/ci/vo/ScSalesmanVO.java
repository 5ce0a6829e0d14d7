/*
 * SalesmanDO plus today and total order and income figures and a grab count, all primitives
 * defaulting to zero.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.SalesmanDO;

public class ScSalesmanVO extends SalesmanDO {
    private static final long serialVersionUID = 6092107811558930168L;

    public long ordersToday;
    public long ordersTotal;

    public double incomeToday;
    public double incomeTotal;

    public long grabCount ;

}
