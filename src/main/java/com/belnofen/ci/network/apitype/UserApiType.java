/*
 * Lists the user-side API endpoints and resolves an incoming name and version to one of them. Each
 * of the thirty-one constants binds an API name and version to the class its parameters extend,
 * the class its data extends and whether a login is needed. All use version "1.0", and only
 * USER_MY1_0 (UserInfoData) and INSURANCE_SOURCE_DATA1_0 (CarInsuranceData) name a data class
 * other than OneData. USER_LOGIN1_0, USER_SEND_CODE1_0, INSURANCE_SOURCE_DATA1_0, CONFIG_GET1_0,
 * INSURANCE_COMPANY_GET_ALL1_0 and ALIPAY_PAY1_0 are the only constants with needLogin false.
 * getByApiNameAndVersion checks apiCache and fills it from values() on a miss.
 */
package com.belnofen.ci.network.apitype;

import com.belnofen.ci.network.ApiType;
import com.belnofen.ci.network.OneData;
import com.belnofen.ci.network.OneParams;
import com.belnofen.ci.network.data.CarInsuranceData;
import com.belnofen.ci.network.data.UserInfoData;
import com.belnofen.ci.network.params.AddOrderParams;
import com.belnofen.ci.network.params.AddRateParams;
import com.belnofen.ci.network.params.AddressParams;
import com.belnofen.ci.network.params.CarParams;
import com.belnofen.ci.network.params.CarQueryParams;
import com.belnofen.ci.network.params.ExchangeCouponParams;
import com.belnofen.ci.network.params.IdParams;
import com.belnofen.ci.network.params.InfoParams;
import com.belnofen.ci.network.params.OfferQueryParams;
import com.belnofen.ci.network.params.OrderParams;
import com.belnofen.ci.network.params.RequestOfferParams;
import com.belnofen.ci.network.params.SendVerificationCodeParams;
import com.belnofen.ci.network.params.UpdateOrderStatusParams;
import com.belnofen.ci.network.params.UserLoginParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户端接口配置
 */
public enum UserApiType implements ApiType {

    //1
    USER_LOGIN1_0("com.belnofen.ci.user.login", "1.0", UserLoginParams.class, OneData.class, false),
    //2
    USER_MY1_0("com.belnofen.ci.user.my", "1.0", OneParams.class, UserInfoData.class, true),
    //3
    USER_LOGOUT1_0("com.belnofen.ci.user.logout", "1.0", OneParams.class, OneData.class, true),
    //4
    USER_SEND_CODE1_0("com.belnofen.ci.user.sendVerificationCode", "1.0", SendVerificationCodeParams.class, OneData.class, false),
    //5
    CAR_MY_LIST1_0("com.belnofen.ci.car.myList", "1.0", CarQueryParams.class, OneData.class, true),
    //6
    CAR_DEAIL1_0("com.belnofen.ci.car.detail", "1.0", IdParams.class, OneData.class, true),
    //7
    CAR_ADD1_0("com.belnofen.ci.car.add", "1.0", CarParams.class, OneData.class, true),
    //8
    CAR_EDIT1_0("com.belnofen.ci.car.edit", "1.0", CarParams.class, OneData.class, true),
    //9
    ADDRESS_MY_LIST1_0("com.belnofen.ci.address.myList", "1.0", OneParams.class, OneData.class, true),
    //10
    ADDRESS_ADD1_0("com.belnofen.ci.address.add", "1.0", AddressParams.class, OneData.class, true),
    //11
    ADDRESS_EDIT1_0("com.belnofen.ci.address.edit", "1.0", AddressParams.class, OneData.class, true),
    //12
    ADDRESS_DEFAULT1_0("com.belnofen.ci.address.getDefault", "1.0", OneParams.class, OneData.class, true),
    //13
    ORDER_MY_LIST1_0("com.belnofen.ci.order.myList", "1.0", OneParams.class, OneData.class, true),
    //14
    ORDER_ADD1_0("com.belnofen.ci.order.add", "1.0", AddOrderParams.class, OneData.class, true),
    //15
    ORDER_EDIT1_0("com.belnofen.ci.order.edit", "1.0", OrderParams.class, OneData.class, true),
    //16
    ORDER_DETAIL1_0("com.belnofen.ci.order.detail", "1.0", IdParams.class, OneData.class, true),
    //17
    ORDER_UPDATE_STATUS1_0("com.belnofen.ci.order.updateStatus", "1.0", UpdateOrderStatusParams.class, OneData.class, true),
    //18
    INSURANCE_SOURCE_DATA1_0("com.belnofen.ci.insurance.sourceData", "1.0", OneParams.class, CarInsuranceData.class, false),
    //19
    CONFIG_GET1_0("com.belnofen.ci.config.get", "1.0", OneParams.class, OneData.class, false),
    //20
    COUPON_LIST1_0("com.belnofen.ci.coupon.list", "1.0", OneParams.class, OneData.class, true),
    //21
    COUPON_USE1_0("com.belnofen.ci.coupon.use", "1.0", IdParams.class, OneData.class, true),
    //22
    COUPON_EXCHANGE1_0("com.belnofen.ci.coupon.exchange", "1.0", ExchangeCouponParams.class, OneData.class, true),
    //23
    INQUIRY_MY_LIST1_0("com.belnofen.ci.inquiry.myList", "1.0", OneParams.class, OneData.class, true),
    //24
    OFFER_ITEM_REQUEST1_0("com.belnofen.ci.inquiry.request", "1.0", RequestOfferParams.class, OneData.class, true),
    //25
    OFFER_LIST_BY_IC1_0("com.belnofen.ci.offer.listByInsuranceCompany", "1.0", IdParams.class, OneData.class, true),
    //26
    OFFER_LIST_BY_INQUIRY1_0("com.belnofen.ci.offer.listByInquiry", "1.0", OfferQueryParams.class, OneData.class, true),
    //27
    OFFER_DETAIL1_0("com.belnofen.ci.offer.detail", "1.0", IdParams.class, OneData.class, true),
    //28
    RATE_ADD1_0("com.belnofen.ci.rate.add", "1.0", AddRateParams.class, OneData.class, true),
    //29
    SALESMAN_INFO1_0("com.belnofen.ci.salesman.info", "1.0", InfoParams.class, OneData.class, true),
    //30
    INSURANCE_COMPANY_GET_ALL1_0("com.belnofen.ci.insuranceCompany.getAll", "1.0", OneParams.class, OneData.class, false),
    //31
    ALIPAY_PAY1_0("com.belnofen.ci.alipay.finishPay", "1.0", OneParams.class, OneData.class, false),
    /**
     * Lookup depends on each name and version pair being unique; with a duplicate, the later
     * constant in declaration order would be both returned and cached.
     */
    ;

    /**
     * Built lazily from apiName + apiVersion, e.g. "com.belnofen.ci.user.login" and "1.0" give
     * "com.belnofen.ci.user.login1.0".
     */
    public static Map<String, UserApiType> apiCache = new HashMap<String, UserApiType>();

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
     * Unlike the other API enums, this one has no setters, so these fields stay as constructed and
     * apiCache keys always agree with each constant's values.
     */
    UserApiType(String apiName, String apiVersion, Class<? extends OneParams> paramsClass,
                Class<? extends OneData> dataClass, boolean needLogin) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.paramsClass = paramsClass;
        this.dataClass = dataClass;
        this.needLogin = needLogin;
    }

    /**
     * The getters below just return the constructor arguments; the ApiType interface is how other
     * code reads them.
     */
    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public Class<? extends OneParams> getParamsClass() {
        return paramsClass;
    }

    @Override
    public Class<? extends OneData> getDataClass() {
        return dataClass;
    }

    @Override
    public boolean isNeedLogin() {
        return needLogin;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * 获取接口类型
     *
     * @param apiName
     * @param apiVersion
     * @return 接口类型, 如果找不到对应的接口类型则返回null
     */
    public static UserApiType getByApiNameAndVersion(String apiName, String apiVersion) {

        // A null or empty name gives null without touching the cache or scanning.
        if (apiName == null || apiName.equals("")) {
            return null;
        }

        // A missing version becomes "1.0"; so ("com.belnofen.ci.user.login", null) builds the key
        // "com.belnofen.ci.user.login1.0" and returns USER_LOGIN1_0.
        if (apiVersion == null || apiVersion.equals("")) {
            apiVersion = "1.0";
        }
        // The cache is empty until the first miss, so the very first lookup of any pair always
        // takes the scan path.
        UserApiType res = apiCache.get(apiName + apiVersion);
        if (res == null) {
            // Compares name and version exactly against every constant; a name that matches none
            // is not stored, so each request for it repeats this scan.
            for (UserApiType value : UserApiType.values()) {
                String name = value.apiName;
                String version = value.apiVersion;
                // Assigns without breaking, so the loop finishes and puts every constant into the
                // map.
                if (apiName.equals(name) && apiVersion.equals(version)) {
                    res = value;
                }
                // One scan leaves all thirty-one keys in apiCache, after which any declared pair
                // is a direct hit.
                apiCache.put(name + version, value);
            }
        }
        // Null means the name and version pair matched no constant.
        return res;
    }
}
