/*
 * Adds salesman display data to an offer item: company short name, logo, average stars, deal count
 * and validation status; the numbers default to zero.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.OfferItemDO;
import com.belnofen.ci.dataobject.enums.SalesmanValidateStatus;

public class OfferItemVO extends OfferItemDO {
    private static final long serialVersionUID = 2679417443353362101L;

    public String saleCompanyShortName;
    public String salesmanLogo;
    public double avgStars;
    public long dealOrderCount;
    //业务员审核状态
    public SalesmanValidateStatus salesmanValidateStatus;
}
