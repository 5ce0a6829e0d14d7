/*
 * Maps each API of this group to its name, version, parameter class, data class and whether a
 * login is needed, and resolves a name and version pair back to a constant. Every constant here
 * uses version "1.0" and OneData as its data class, and only STAFF_LOGIN1_0 can be called without
 * login. getByApiNameAndVersion checks apiCache first and, on a miss, scans values() and stores
 * every constant there, so the map grows only through lookups.
 */
package com.belnofen.ci.network.apitype;

import com.belnofen.ci.network.ApiType;
import com.belnofen.ci.network.OneData;
import com.belnofen.ci.network.OneParams;
import com.belnofen.ci.network.params.CarVerfiyParams;
import com.belnofen.ci.network.params.IdParams;
import com.belnofen.ci.network.params.OrderQueryParams;
import com.belnofen.ci.network.params.PaggingParams;
import com.belnofen.ci.network.params.PasswordLoginParams;
import com.belnofen.ci.network.params.SaleCompanyVerifyParams;
import com.belnofen.ci.network.params.SalesmanVerifyParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口配置
 */
public enum MsApiType implements ApiType {

    //1
    STAFF_LOGIN1_0("com.belnofen.cims.staff.login", "1.0", PasswordLoginParams.class, OneData.class, false),
    //2
    CAR_VERIFY_LIST1_0("com.belnofen.cims.car.verifyList", "1.0", PaggingParams.class, OneData.class, true),
    //3
    CAR_VERIFY1_0("com.belnofen.cims.car.verify", "1.0", CarVerfiyParams.class, OneData.class, true),
    //4
    SALESMAN_VERIFY_LIST1_0("com.belnofen.cims.salesman.verifyList", "1.0", PaggingParams.class, OneData.class, true),
    //5
    SALESMAN_VERIFY1_0("com.belnofen.cims.salesman.verify", "1.0", SalesmanVerifyParams.class, OneData.class, true),
    //6
    SALECOMPANY_VERIFY_LIST1_0("com.belnofen.cims.saleCompany.verifyList", "1.0", PaggingParams.class, OneData.class, true),
    //7
    SALECOMPANY_VERIFY1_0("com.belnofen.cims.saleCompany.verify", "1.0", SaleCompanyVerifyParams.class, OneData.class, true),
    //8
    SALECOMPANY_CONFORM_GNT1_0("com.belnofen.cims.saleCompany.conformGuarantee", "1.0", IdParams.class, OneData.class, true),
    //9
    ORDER_QUERY1_0("com.belnofen.cims.order.query", "1.0", OrderQueryParams.class, OneData.class, true),
    /**
     * If two constants ever shared both name and version, the scan would return and cache the
     * later one in declaration order.
     */
    ;

    /**
     * Keyed by apiName + apiVersion with no separator, e.g. "com.belnofen.cims.staff.login1.0". Filled
     * on the first lookup miss.
     */
    public static Map<String, MsApiType> apiCache = new HashMap<String, MsApiType>();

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
     * Fields are set here from the constant's arguments; the setters below can replace them later,
     * and because each constant exists once, a change is seen by every caller.
     */
    MsApiType(String apiName, String apiVersion, Class<? extends OneParams> paramsClass,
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
     * apiCache keys are built from the values seen during a scan, so a key stored before this
     * setter runs keeps mapping to this constant under the old name.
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
    public static MsApiType getByApiNameAndVersion(String apiName, String apiVersion) {

        // A null or empty name returns null before the cache is touched.
        if (apiName == null || apiName.equals("")) {
            return null;
        }

        // A missing version defaults to "1.0", so ("com.belnofen.cims.order.query", "") finds
        // ORDER_QUERY1_0.
        if (apiVersion == null || apiVersion.equals("")) {
            apiVersion = "1.0";
        }
        // A hit returns at once; a pair that matches no constant is never stored, so each such
        // call repeats the full scan.
        MsApiType res = apiCache.get(apiName + apiVersion);
        if (res == null) {
            // The scan stores all nine constants, not just the match, so after the first miss
            // every declared pair is a hit.
            for (MsApiType value : MsApiType.values()) {
                String name = value.apiName;
                String version = value.apiVersion;
                if (apiName.equals(name) && apiVersion.equals(version)) {
                    res = value;
                }
                apiCache.put(name + version, value);
            }
        }
        // Null means no constant matched the pair.
        return res;
    }
}
