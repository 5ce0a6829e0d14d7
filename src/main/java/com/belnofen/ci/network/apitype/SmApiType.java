/*
 * Lists the salesman-side API endpoints, each constant binding an API name and version to a
 * parameter class, a data class and a login flag, all read through the ApiType getters. There are
 * twenty-three constants, all at version "1.0" with OneData as the data class, and
 * SALESMAN_LOGIN1_0 is the only one with needLogin false. Endpoints that take no parameters of
 * their own, such as logout, myInfo, my, statistics and myIncome, use the base OneParams class.
 * getByApiNameAndVersion resolves a name and version through apiCache, scanning values() to fill
 * it on a miss.
 */
package com.belnofen.ci.network.apitype;

import com.belnofen.ci.network.ApiType;
import com.belnofen.ci.network.OneData;
import com.belnofen.ci.network.OneParams;
import com.belnofen.ci.network.params.AddOfferItemParams;
import com.belnofen.ci.network.params.GrabParams;
import com.belnofen.ci.network.params.IdParams;
import com.belnofen.ci.network.params.IncomeStatisticsParams;
import com.belnofen.ci.network.params.ModifyPasswordParams;
import com.belnofen.ci.network.params.PaggingParams;
import com.belnofen.ci.network.params.PasswordLoginParams;
import com.belnofen.ci.network.params.PolicyOrderParams;
import com.belnofen.ci.network.params.PriceOfferParams;
import com.belnofen.ci.network.params.QueryMyOfferListParams;
import com.belnofen.ci.network.params.QueryMyOrderListParams;
import com.belnofen.ci.network.params.QueryOfferListParams;
import com.belnofen.ci.network.params.SendOrderParams;
import com.belnofen.ci.network.params.SendVerificationCodeParams;
import com.belnofen.ci.network.params.VerificationCodeParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 销售人员端APP 接口配置
 */
public enum SmApiType implements ApiType {

    //1
    INQUIRY_GRAB_LIST1_0("com.belnofen.cism.inquiry.grabList", "1.0", PaggingParams.class, OneData.class, true),
    //2
    OFFER_LIST_BY_CITY1_0("com.belnofen.cism.offer.listByCity", "1.0", QueryOfferListParams.class, OneData.class, true),
    //3
    OFFER_ADD_ITEM1_0("com.belnofen.cism.offer.addItem", "1.0", AddOfferItemParams.class, OneData.class, true),
    //4
    OFFER_MY_LIST1_0("com.belnofen.cism.offer.myList", "1.0", QueryMyOfferListParams.class, OneData.class, true),
    //5
    OFFER_DETAIL1_0("com.belnofen.cism.offer.detail", "1.0", IdParams.class, OneData.class, true),
    //6
    OFFER_GRAB1_0("com.belnofen.cism.offer.grab", "1.0", GrabParams.class, OneData.class, true),
    //7
    OFFER_PRICE1_0("com.belnofen.cism.offer.price", "1.0", PriceOfferParams.class, OneData.class, true),
    //8
    OFFER_DELETE1_0("com.belnofen.cism.offer.delete", "1.0", IdParams.class, OneData.class, true),
    //9
    ORDER_MY_LIST1_0("com.belnofen.cism.order.myList", "1.0", QueryMyOrderListParams.class, OneData.class, true),
    //10
    ORDER_DETAIL1_0("com.belnofen.cism.order.detail", "1.0", IdParams.class, OneData.class, true),
    //11
    ORDER_POLICY1_0("com.belnofen.cism.order.policy", "1.0", PolicyOrderParams.class, OneData.class, true),
    //12
    ORDER_SEND1_0("com.belnofen.cism.order.send", "1.0", SendOrderParams.class, OneData.class, true),

    //13
    SALESMAN_LOGIN1_0("com.belnofen.cism.salesman.login", "1.0", PasswordLoginParams.class, OneData.class, false),
    //14
    SALESMAN_LOGOUT1_0("com.belnofen.cism.salesman.logout", "1.0", OneParams.class, OneData.class, true),
    //15
    SALESMAN_MY_INFO1_0("com.belnofen.cism.salesman.myInfo", "1.0", OneParams.class, OneData.class, true),
    //16
    SALESMAN_MY1_0("com.belnofen.cism.salesman.my", "1.0", OneParams.class, OneData.class, true),
    //17
    SALESMAN_MODIFY_PASS1_0("com.belnofen.cism.salesman.modifyPass", "1.0", ModifyPasswordParams.class, OneData.class, true),
    //18
    SALESMAN_SALE_STATISTICS1_0("com.belnofen.cism.salesman.statistics", "1.0", OneParams.class, OneData.class, true),
    //19
    SALESMAN_MY_INCOME1_0("com.belnofen.cism.salesman.myIncome", "1.0", OneParams.class, OneData.class, true),

    //20
    SALESMAN_SEND_VERIFY_CODE1_0("com.belnofen.cism.salesman.sendVerificationCode", "1.0", SendVerificationCodeParams.class, OneData.class, true),
    //21
    SALESMAN_GET_CASH1_0("com.belnofen.cism.salesman.getCash", "1.0", VerificationCodeParams.class, OneData.class, true),
    //22
    SALESMAN_INCOME_STATISTICS1_0("com.belnofen.cism.salesman.incomeStatistics", "1.0", IncomeStatisticsParams.class, OneData.class, true),
    //23
    SALESMAN_GET_CASH_RECORD1_0("com.belnofen.cism.salesman.getCashRecord", "1.0", PaggingParams.class, OneData.class, true),
    /**
     * The key is the name and version joined directly, so each constant's name and version pair
     * must be distinct; if two constants shared a pair, the later one in declaration order would
     * win in both the result and apiCache.
     */
    ;

    /**
     * Shared by all lookups of this enum. The key is apiName + apiVersion with no separator, e.g.
     * "com.belnofen.cism.offer.grab1.0". Empty until the first miss.
     */
    public static Map<String, SmApiType> apiCache = new HashMap<String, SmApiType>();

    /**
     * 接口名称
     */
    private String apiName;
    /**
     * 接口版本
     */
    private String apiVersion;

    /**
     * 参数
     */
    private Class<? extends OneParams> paramsClass;
    /**
     * 返回值
     */
    private Class<? extends OneData> dataClass;
    /**
     * 是否需要登录
     */
    private boolean needLogin;

    /**
     * Stores the five arguments; because each enum constant is a single shared instance, these
     * fields are global state for the whole program.
     */
    SmApiType(String apiName, String apiVersion, Class<? extends OneParams> paramsClass,
              Class<? extends OneData> dataClass, boolean needLogin) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.paramsClass = paramsClass;
        this.dataClass = dataClass;
        this.needLogin = needLogin;
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    /**
     * A change here alters the constant everywhere, but keys already put into apiCache keep the
     * old name, so the old name still resolves to this constant.
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public Class<? extends OneParams> getParamsClass() {
        return paramsClass;
    }

    public void setParamsClass(Class<? extends OneParams> paramsClass) {
        this.paramsClass = paramsClass;
    }

    @Override
    public Class<? extends OneData> getDataClass() {
        return dataClass;
    }

    public void setDataClass(Class<? extends OneData> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * 获取接口类型
     *
     * @param apiName
     * @param apiVersion
     * @return 接口类型, 如果找不到对应的接口类型则返回null
     */
    public static SmApiType getByApiNameAndVersion(String apiName, String apiVersion) {

        // A null or empty apiName returns null at once, so the scan below can call apiName.equals
        // without a null check.
        if (apiName == null || apiName.equals("")) {
            return null;
        }

        // The version defaults to "1.0" when null or empty, matching every constant here;
        // ("com.belnofen.cism.offer.grab", "") resolves like ("com.belnofen.cism.offer.grab",
        // "1.0") and returns OFFER_GRAB1_0.
        if (apiVersion == null || apiVersion.equals("")) {
            apiVersion = "1.0";
        }
        // A hit returns immediately; a miss happens on the first call and on every call with an
        // unknown pair, since unknown keys are never stored.
        SmApiType res = apiCache.get(apiName + apiVersion);
        if (res == null) {
            // Walks all constants in declaration order and compares both name and version exactly,
            // so a version "1" finds nothing and the method returns null.
            for (SmApiType value : SmApiType.values()) {
                String name = value.apiName;
                String version = value.apiVersion;
                // The match is recorded but the loop keeps going so that the rest of the constants
                // still reach apiCache.
                if (apiName.equals(name) && apiVersion.equals(version)) {
                    res = value;
                }
                // Each pass puts all twenty-three keys, so after any one miss every declared pair
                // is served from the map.
                apiCache.put(name + version, value);
            }
        }
        // Null signals that no constant has this name and version.
        return res;
    }
}
