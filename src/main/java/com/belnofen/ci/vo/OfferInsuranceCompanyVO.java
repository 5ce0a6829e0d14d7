/*
 * Offer summary for one insurance company on one inquiry, keyed by inquiryId and
 * insuranceCompanyId; all figures are primitives, so unset values read as zero.
 */
package com.belnofen.ci.vo;

import java.io.Serializable;

public class OfferInsuranceCompanyVO implements Serializable {

    private static final long serialVersionUID = -7349287966276602852L;

    public Long inquiryId;

    //保险公司Id
    public Long insuranceCompanyId;
    //保险公司名称
    public String insuranceCompanyName;
    //最低售价
    public double minSalePrice;
    //保险公司报价数量
    public long offerCount;
    //大于offerCount时，展示为new
    public long newOfferCount;

}
