/*
 * Groups what one offer screen needs around a single inquiry and car: reference offer items, two
 * item lists and an OfferVoStatus. The list fields start null, so readers must check them before
 * iterating.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.CarDO;
import com.belnofen.ci.dataobject.InquiryDO;
import com.belnofen.ci.dataobject.OfferItemDO;
import com.belnofen.ci.dataobject.enums.OfferVoStatus;

import java.io.Serializable;
import java.util.List;

public class SmOfferVO implements Serializable {
    private static final long serialVersionUID = -642890673661352692L;

    public InquiryDO inquiryDO;
    public CarDO carDO;


    //最低售价
    public OfferItemDO minSalePriceItem;
    //自己的报价
    public List<OfferItemDO> myItems;
    //比自己低的报价
    public List<OfferItemDO> otherItems;
    //签单的业务
    public OfferItemDO dealItem;

    //我的报价 价格状况
    public OfferVoStatus status;

}
