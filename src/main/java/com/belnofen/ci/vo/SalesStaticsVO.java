/*
 * Order counts and income sums for today, the last 7 and 30 periods and all time, carried as a
 * OneData subclass.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.network.OneData;

public class SalesStaticsVO extends OneData {

    private static final long serialVersionUID = 6166622541648787240L;

    public long ordersToday;
    public long ordersLast7;
    public long ordersLast30;
    public long ordersTotal;

    public double incomeToday;
    public double incomeLast7;
    public double incomeLast30;
    public double incomeTotal;
}
