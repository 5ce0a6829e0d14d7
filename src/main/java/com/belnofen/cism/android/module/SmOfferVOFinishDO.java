package com.belnofen.cism.android.module;

import com.belnofen.ci.vo.SmOfferVO;

/**
 * 完成中订单
 */
public class SmOfferVOFinishDO extends SmOfferVO {
}
