package com.belnofen.cism.android.module;

import com.belnofen.ci.vo.SmOfferItemVO;

/**
 * 新出报价信息
 */
public class NewOfferItemDO extends SmOfferItemVO {
}
