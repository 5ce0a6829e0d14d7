/*
 * Extends SaleCompanyDO with two primitive daily figures that read as zero when not filled.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.SaleCompanyDO;

public class SaleCompanyVO extends SaleCompanyDO{
    private static final long serialVersionUID = 9014483494598957523L;

    //今日订单
    public long ordersToday;
    //今日收入
    public double incomeToday;
}
