/*
 * Adds a single primitive minPrice to OfferItemDO, zero when unset.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.OfferItemDO;

public class SmOfferItemVO extends OfferItemDO {
    private static final long serialVersionUID = 2679417443353362101L;

    public double minPrice;

}
