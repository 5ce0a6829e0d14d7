/*
 * Adds view fields to InquiryDO; minSalePrice, offerCount and newOfferCount are boxed, so unlike
 * the primitives they may be null.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.InquiryDO;

public class InquiryVO extends InquiryDO {
    private static final long serialVersionUID = 2974879676083237242L;

    //数量
    public long grabCount;
    //是否已抢单
    public boolean isIGrab;
    //是否有我的报价
    public boolean isIPrice;
    public Double minSalePrice;
    public Long offerCount;
    public Long newOfferCount;

}
