/*
 * Tags posted on the event bus; a screen whose getEventType returns the posted tag reloads on its
 * next onStart.
 */
package com.belnofen.cism.android.base;

public enum EventType {

        DEFAULT,
        /**
         * 订单刷新
         */
        ORDER,

        /**
         * 抢单刷新
         */
        GRAB,
        /**
         * 报价刷新
         */
        OFFER,

        DELETE_OFFER,

        MY_INFO,

        MY_INCOME
}
