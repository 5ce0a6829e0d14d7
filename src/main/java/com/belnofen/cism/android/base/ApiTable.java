/*
 * Holds the dotted remote method names used for the app's network calls, as public string
 * constants grouped by area: login and password, the salesman's info and income, the grab list and
 * grabbing, offers, orders, cash withdrawal and logout. Nothing here builds or sends a request;
 * each value is only a string for request code that takes a method name.
 */
package com.belnofen.cism.android.base;

/**
 * Every value is a separate literal rather than built from a shared prefix, so a change of
 * namespace has to be made on each line. ADD_ITEM and OFFER_PRICE hold the identical string, and
 * GET_ALL_COMPANY_INFO alone sits under com.belnofen.ci instead of com.belnofen.cism.
 */
public class ApiTable {

    /**
     * 保司
     */
    public static final String GET_ALL_COMPANY_INFO = "com.belnofen.ci.insuranceCompany.getAll";

    /**********************系统接口*********************/

    /**
     * 登录接口
     */
    public static final String LOGIN = "com.belnofen.cism.salesman.login";

    /**
     * 发送验证码接口
     */
    public static final String SEND_CODE = "com.belnofen.cism.salesman.sendVerificationCode";

    /**
     * 修改密码接口
     */
    public static final String MODIFY_PASS = "com.belnofen.cism.salesman.modifyPass";

    /**********************主页接口***********************/
    /**
     * 我的基本信息
     */
    public static final String MY_INFO = "com.belnofen.cism.salesman.myInfo";

    /**
     * 我的收益信息
     */
    public static final String MY_INCOME = "com.belnofen.cism.salesman.myIncome";

    /**
     * 保险订单列表
     */
    public static final String MY_ORDER = "com.belnofen.cism.order.myList";

    /**********************抢单***********************/
    /**
     * 抢单列表
     */
    public static final String GRAB_List_BYCITY = "com.belnofen.cism.inquiry.grabList";
    /**
     * 抢单
     */
    public static final String GRAB = "com.belnofen.cism.offer.grab";
    /**
     * 添加报价
     */
    public static final String ADD_ITEM = "com.belnofen.cism.offer.price";
    /***************************报价********************************/

    /**
     * 我的报价列表
     */
    public static final String OFFER_LIST = "com.belnofen.cism.offer.myList";
    /**
     * 报价详情
     */
    public static final String OFFER_DETAIL = "com.belnofen.cism.offer.detail";

    /**
     * 删除报价（放弃）
     */
    public static final String DELETE_OFFER = "com.belnofen.cism.offer.delete";

    /**
     * 提交报价
     */
    public static final String OFFER_PRICE = "com.belnofen.cism.offer.price";

    /**
     * 我的统计信息
     */
    public static final String STATISTICS = "com.belnofen.cism.salesman.statistics";

    /***************************订单*********************************/

    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = "com.belnofen.cism.order.detail";

    /**
     * 录入保单信息
     */
    public static final String ORDER_POLICY = "com.belnofen.cism.order.policy";

    /**
     * 寄送单证
     */
    public static final String ORDER_SEND = "com.belnofen.cism.order.send";

    /**
     * 提现申请
     */
    public static final String GET_CASH = "com.belnofen.cism.salesman.getCash";

    /**
     * 提现记录
     */
    public static final String GET_CASH_RECORD = "com.belnofen.cism.salesman.getCashRecord";

    /**
     * 收入统计
     */
    public static final String INCOME_STATISTICS = "com.belnofen.cism.salesman.incomeStatistics";


    /**
     * 注销登录
     */
    public static final String LOGOUT = "com.belnofen.cism.salesman.logout";


}
