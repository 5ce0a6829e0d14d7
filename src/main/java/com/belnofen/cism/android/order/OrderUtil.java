/*
 * Turns order enums into display text by picking a string resource in a switch and resolving it
 * through the application from Globals. Each lookup starts from a default resource that any
 * unlisted value keeps: order_status_finish for status text, order_tpis_recive for tips and
 * pay_alipay for pay types.
 */
package com.belnofen.cism.android.order;

import com.belnofen.ci.dataobject.enums.OrderStatus;
import com.belnofen.ci.dataobject.enums.PayType;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.util.Globals;

public class OrderUtil {
    public static String getTextByOrderStatu(OrderStatus status){
        int textId = R.string.order_status_finish;
        // status must be non-null, since a switch on a null enum throws NullPointerException.
        switch (status) {
            case POLICY:
                textId = R.string.order_status_policy;
                break;
            case PAY:
                textId = R.string.order_status_pay;
                break;
            case SEND:
                textId = R.string.order_status_send;
                break;
            default:
                break;
        }
        return Globals.getApplication().getString(textId);
    }
    
    public static String getTipByOrderStatu(OrderStatus status){
        int textId = R.string.order_tpis_recive;
        switch (status) {
            case POLICY:
                textId = R.string.order_tpis_policy;
                break;
            case PAY:
                textId = R.string.order_tpis_pay;
                break;
            case SEND:
                textId = R.string.order_tpis_send;
                break;
            default:
                break;
        }
        return Globals.getApplication().getString(textId);
    }
    
    public static String getPayTextByType(PayType type){
        int textId = R.string.pay_alipay;
        // Besides the default, UNIONPAY maps to pay_unkonw and WEPAY to pay_weixin.
        switch (type) {
            case UNIONPAY:
                textId = R.string.pay_unkonw;
                break;
            case WEPAY:
                textId = R.string.pay_weixin;
                break;
            default:
                break;
        }
        return Globals.getApplication().getString(textId);
    }
}
