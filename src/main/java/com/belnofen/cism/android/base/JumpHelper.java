/*
 * Static navigation helpers that open screens by implicit intent actions rather than class names.
 * Each method builds an Intent for a custom action string, attaches its arguments as extras under
 * fixed keys, and starts it through launchIntent, which uses the foreground activity when there is
 * one and otherwise the application with FLAG_ACTIVITY_NEW_TASK. The gotoMain overloads start from
 * the Activity they are given instead, and the Context overload of gotoGrabDetail goes through
 * launchIntentInContext. An activity must declare a filter for each action, or startActivity
 * throws ActivityNotFoundException; extra keys must be read back exactly as spelled.
 */
package com.belnofen.cism.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.SalesAccountJournalDO;
import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.login.UserUtil;
import com.belnofen.cism.android.module.NewOfferItemDO;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.StringUtils;

public class JumpHelper {

    /**
     * 【抢单详情】
     *
     * @param grabInfo 抢单对象
     */
    public static void gotoGrabDetail(InquiryVO grabInfo) {
        Intent intent = new Intent("android.intent.action.GRAB_DETAIL");
        // Stores the object itself under grab; the Context overload below stores a String under
        // the same key, so the receiving screen has to handle both forms.
        intent.putExtra("grab", grabInfo);
        launchIntent(intent);
    }

    /**
     * 【抢单】
     *
     * @param grabInfo 抢单对象
     */
    public static void gotoGrab(InquiryVO grabInfo) {
        Intent intent = new Intent("android.intent.action.GRAB");
        intent.putExtra("grab", grabInfo);
        launchIntent(intent);
    }


    /**
     * 【抢单详情】
     *
     * @param grabInfo 抢单对象
     */
    public static void gotoGrabDetail(Context context, InquiryVO grabInfo) {
        Intent intent = new Intent("android.intent.action.GRAB_DETAIL");

        Bundle bundle = new Bundle();
        // The object is turned into a String by StringUtils.objToString before going into the
        // bundle.
        bundle.putString("grab", StringUtils.objToString(grabInfo));
        intent.putExtras(bundle);
        launchIntentInContext(context, intent);
    }

    /**
     * 【抢单结果】
     *
     * @param id 抢单id
     */
    public static void gotoGrabResult(boolean isSuccess, long id) {
        Intent intent = new Intent("android.intent.action.GRAB_RESULT");
        // id is put as a long, so it has to be read with getLongExtra; getIntExtra would return
        // its default.
        intent.putExtra("is_success", isSuccess);
        intent.putExtra("id", id);
        launchIntent(intent);
    }

    /**
     * 【报价详情】
     *
     * @param offerId 报价id
     */
    public static void gotoOfferDetail(long offerId) {
        Intent intent = new Intent("android.intent.action.OFFER_DETAIL");
        intent.putExtra("id", offerId);
        launchIntent(intent);

    }

    public static void gotoOfferDetail(long offerId, NewOfferItemDO itemDO) {
        Intent intent = new Intent("android.intent.action.OFFER_DETAIL");
        intent.putExtra("id", offerId);
        // Same action as the one-argument overload; extra_offer_item is added only here, so it can
        // be absent on the receiving side.
        intent.putExtra("extra_offer_item", itemDO);
        launchIntent(intent);

    }

    /**
     * 【抢单报价】
     */
    public static void gotoOfferPrice(SmOfferVO data, InsuranceCompanyDO company) {
        Intent intent = new Intent("android.intent.action.OFFER_PRICE");
        intent.putExtra("SmOfferVO", data);
        // The keys SmOfferVO and InsuranceComponyDO are literals and must match the receiving
        // screen letter for letter.
        intent.putExtra("InsuranceComponyDO", company);
        launchIntent(intent);
    }

    /**
     * 【报价结果】
     */
    public static void gotoOfferResult(double price) {
        Intent intent = new Intent("android.intent.action.OFFER_RESULT");
        intent.putExtra("price", price);
        launchIntent(intent);
    }

    /**
     * 【订单详情】
     *
     * @param orderId 订单id
     */
    public static void gotoOrderDetail(long orderId) {
        Intent intent = new Intent("android.intent.action.ORDER_DETAIL");
        // Order, offer, policy and send screens all get their id as a long under key id.
        intent.putExtra("id", orderId);
        launchIntent(intent);
    }

    /**
     * 【录入保单】
     */
    public static void gotoPolicy(OrderDO orderDO) {
        Intent intent = new Intent("android.intent.action.INSURANCE_ORDER_INFO");
        // orderDO must not be null: its id is read here, and the whole object also goes under
        // intent_key_order.
        intent.putExtra("id", orderDO.id);
        intent.putExtra("intent_key_order", orderDO);
        launchIntent(intent);
    }


    /**
     * 【寄送单证信息】
     */
    public static void gotoSend(long id) {
        Intent intent = new Intent("android.intent.action.ORDER_SEND");
        intent.putExtra("id", id);
        launchIntent(intent);
    }

    /**
     * 【更多】
     */
    public static void gotoMore() {
        Intent intent = new Intent("android.intent.action.YHCX_MORE");
        launchIntent(intent);
    }

    /**
     * 【我的收益】
     */
    public static void gotoMyIncome() {
        Intent intent = new Intent("android.intent.action.MY_INCOME");
        launchIntent(intent);
    }

    /**
     * 【我的资料】
     */
    public static void gotoMyInfo() {
        Intent intent = new Intent("android.intent.action.MY_INFO");
        launchIntent(intent);
    }

    /**
     * 【修改密码】
     */
    public static void gotoChangePass() {
        Intent intent = new Intent("android.intent.action.CHANGE_PASS");
        launchIntent(intent);
    }



    /**
     * 【提现申请】
     */
    public static void gotoCash(double money, String bankName,String bankNumber) {
        Intent intent = new Intent("android.intent.action.GET_CASH");
        // A null or empty bank name or number falls back to the logged-in user's stored value from
        // UserUtil; for example gotoCash(100.0, "", null) sends both stored values with
        // extra_cash_money 100.0.
        if (TextUtils.isEmpty(bankName)) {
            bankName = UserUtil.getUserBankName();
        }
        String number = bankNumber;
        if (TextUtils.isEmpty(bankNumber)) {
            number = UserUtil.getUserBankNumber();
        }
        intent.putExtra("extra_bank_name", bankName);
        intent.putExtra("extra_bank_number", number);
        intent.putExtra("extra_cash_money", money);
        launchIntent(intent);
    }

    /**
     * 【提现结果】
     */
    public static void gotoCashResult(double money, String bankName,String bankNumber) {
        Intent intent = new Intent("android.intent.action.CASH_RESULT");
        // Same fallbacks and extra keys as gotoCash, only under the CASH_RESULT action.
        if (TextUtils.isEmpty(bankName)) {
            bankName = UserUtil.getUserBankName();
        }
        String number = bankNumber;
        if (TextUtils.isEmpty(bankNumber)) {
            number = UserUtil.getUserBankNumber();
        }
        intent.putExtra("extra_bank_name", bankName);
        intent.putExtra("extra_bank_number", number);
        intent.putExtra("extra_cash_money", money);
        launchIntent(intent);
    }


    /**
     * 【销售统计】
     */
    public static void gotoSaleStastic() {
        Intent intent = new Intent("android.intent.action.SALE_STSTIC");
        launchIntent(intent);
    }

    /**
     * 【提现记录】
     */
    public static void gotoCashRecordList() {
        // Five list screens share the HEAD_LIST action and differ only by extra_title, so the
        // receiver has to tell them apart by that display string.
        Intent intent = new Intent("android.intent.action.HEAD_LIST");
        intent.putExtra("extra_title", "提现记录");
        launchIntent(intent);
    }

    /**
     * 【收入流水】
     */
    public static void gotoIncomeRecordList() {
        Intent intent = new Intent("android.intent.action.HEAD_LIST");
        intent.putExtra("extra_title", "收入流水");
        launchIntent(intent);
    }

    /**
     * 【今日收入】
     */
    public static void gotoIncomeRecordListToday() {
        Intent intent = new Intent("android.intent.action.HEAD_LIST");
        intent.putExtra("extra_title", "今日收入");
        launchIntent(intent);
    }

    /**
     * 【7日收入】
     */
    public static void gotoIncomeRecordList7day() {
        Intent intent = new Intent("android.intent.action.HEAD_LIST");
        intent.putExtra("extra_title", "7日内收入");
        launchIntent(intent);
    }

    /**
     * 【30日流水】
     */
    public static void gotoIncomeRecordList30day() {
        Intent intent = new Intent("android.intent.action.HEAD_LIST");
        intent.putExtra("extra_title", "30日内流水");
        launchIntent(intent);
    }

    /**
     * @Title: gotoAbout
     * @Description: 【关于我们】
     */
    public static void gotoAbout() {
        Intent intent = new Intent("android.intent.action.ABOUT_YHCX");
        launchIntent(intent);
    }

    /**
     * @Title: gotoFeedBack
     * @Description: 【意见反馈】
     */
    public static void gotoFeedBack() {
        Intent intent = new Intent("android.intent.action.FEED_BACK_YHCX");
        launchIntent(intent);
    }

    /**
     * @Title: gotoFeedBackResult
     * @Description: 【意见反馈结果页】
     */
    public static void gotoFeedBackResult() {
        Intent intent = new Intent("android.intent.action.FEED_BACK_RESULT_YHCX");
        launchIntent(intent);
    }

    /**
     * 【销售记录】
     * @param item 账户流水
     */
    public static void gotoCashDetail(SalesAccountJournalDO item) {
        Intent intent = new Intent("android.intent.action.CASH_DETAIL");
        // The journal item is passed whole under extra_sale_item; no separate id is sent.
        intent.putExtra("extra_sale_item",item);
        launchIntent(intent);
    }


    /**
     * Home screen tabs; gotoMain maps them in declaration order to page_index 0 to 3.
     */
    public enum Home {
        Grab,
        /**
         * 报价
         */
        Offer,
        /**
         * 订单
         */
        Order,
        /**
         * 我的
         */
        My
    }

    public static void gotoMain(Home home, Activity activity) {
        gotoMain(home, activity, false);
    }

    public static void gotoGuide(Activity activity) {
        Intent intent = new Intent("android.intent.action.SPLASH_ACTION");
        launchIntent(intent);
    }

    public static void gotoMain(Home home, Activity activity, boolean isForceRefresh) {
        Intent i = new Intent("android.intent.action.HOME_PAGE");
        // For example Home.Order puts page_index 2. A constant added without a case here sends no
        // page_index at all.
        switch (home) {
            case Grab:
                i.putExtra("page_index", 0);
                break;
            case Offer:
                i.putExtra("page_index", 1);
                break;
            case Order:
                i.putExtra("page_index", 2);
                break;
            case My:
                i.putExtra("page_index", 3);
                break;
        }

        // setFlags replaces any earlier flags; CLEAR_TOP closes activities stacked above an
        // existing home instance, so going home does not pile a second copy on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // force_refresh is always present, false when the two-argument overload is used.
        i.putExtra("force_refresh", isForceRefresh);
        activity.startActivity(i);
    }


    /*
  请求常用跳转方法
   */
    private static void launchIntent(Intent intent) {
        // With no foreground activity, starting from the application context needs
        // FLAG_ACTIVITY_NEW_TASK; setFlags overwrites any flags already on the intent.
        Activity activity = Globals.getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Globals.getApplication().startActivity(intent);
        }

    }


    private static void launchIntentInContext(Context context, Intent intent) {
        // A given context is used as it is, without NEW_TASK; only a null one falls back the way
        // launchIntent does.
        if (context == null) {
            Activity activity = Globals.getTopActivity();
            if (activity == null) {
                context = Globals.getApplication();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                context = activity;
            }
        }

        context.startActivity(intent);

    }
}
