/*
 * Registry of this group's API endpoints: each constant binds an API name and version to the class
 * its parameters must extend, the data class, and a login flag read through ApiType. Twelve
 * constants are declared, all at version "1.0" with OneData as data class, and
 * SALE_COMPANY_REGISTER1_0 and SALE_COMPANY_LOGIN1_0 are the only ones with needLogin false.
 * Lookup by name and version goes through getByApiNameAndVersion, which fills the shared apiCache
 * from values() the first time a key is missing.
 */
package com.belnofen.ci.network.apitype;

import com.belnofen.ci.network.ApiType;
import com.belnofen.ci.network.OneData;
import com.belnofen.ci.network.OneParams;
import com.belnofen.ci.network.params.AddSalecompanyParams;
import com.belnofen.ci.network.params.AddSalesmanParams;
import com.belnofen.ci.network.params.EditSalesmanParams;
import com.belnofen.ci.network.params.IdParams;
import com.belnofen.ci.network.params.ModifyCompanyContactParams;
import com.belnofen.ci.network.params.ModifyPasswordParams;
import com.belnofen.ci.network.params.PaggingParams;
import com.belnofen.ci.network.params.QueryAchieventmentParams;
import com.belnofen.ci.network.params.SCPasswordLoginParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口配置
 */
public enum ScApiType implements ApiType {

    //1
    SALESMAN_MY_LIST1_0("com.belnofen.cisc.salesman.myList", "1.0", PaggingParams.class, OneData.class, true),
    //2
    SALESMAN_ADD_LIST1_0("com.belnofen.cisc.salesman.add", "1.0", AddSalesmanParams.class, OneData.class, true),
    //3
    SALESMAN_EDIT_LIST1_0("com.belnofen.cisc.salesman.edit", "1.0", EditSalesmanParams.class, OneData.class, true),
    //4
    SALESMAN_DELETE_LIST1_0("com.belnofen.cisc.salesman.delete", "1.0", IdParams.class, OneData.class, true),
    //5
    SALE_COMPANY_REGISTER1_0("com.belnofen.cisc.saleCompany.register", "1.0", AddSalecompanyParams.class, OneData.class, false),
    //6
    SALE_COMPANY_RESUBMIT1_0("com.belnofen.cisc.saleCompany.resubmit", "1.0", AddSalecompanyParams.class, OneData.class, true),
    //7
    SALE_COMPANY_LOGIN1_0("com.belnofen.cisc.saleCompany.login", "1.0", SCPasswordLoginParams.class, OneData.class, false),
    //8
    SALE_COMPANY_LOGOUT1_0("com.belnofen.cisc.saleCompany.logout", "1.0", OneParams.class, OneData.class, true),
    //9
    SALE_COMPANY_MODIFY_PASS1_0("com.belnofen.cisc.saleCompany.modifyPass", "1.0", ModifyPasswordParams.class, OneData.class, true),
    //10
    SALE_COMPANY_MY1_0("com.belnofen.cisc.saleCompany.my", "1.0", OneParams.class, OneData.class, true),
    //11
    SALE_COMPANY_QUERY_ACHIEVENTMENT1_0("com.belnofen.cisc.saleCompany.queryAchievement", "1.0", QueryAchieventmentParams.class, OneData.class, true),
    //12
    SALE_COMPANY_UPDATE_CONTACT1_0("com.belnofen.cisc.saleCompany.modifyContact", "1.0", ModifyCompanyContactParams.class, OneData.class, true),
    /**
     * Constants may share a params class, as REGISTER and RESUBMIT do with AddSalecompanyParams;
     * only the name and version pair needs to differ for lookup to single one out.
     */
    ;

    /**
     * The key is the two strings joined directly, e.g. "com.belnofen.cisc.salesman.add" + "1.0" gives
     * "com.belnofen.cisc.salesman.add1.0".
     */
    public static Map<String, ScApiType> apiCache = new HashMap<String, ScApiType>();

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
     * Arguments are stored in declaration order; the bounded Class types make the compiler reject
     * a params class not extending OneParams or a data class not extending OneData.
     */
    ScApiType(String apiName, String apiVersion, Class<? extends OneParams> paramsClass,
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
     * Setters change the constant for the whole program; keys already stored in apiCache still use
     * the name and version seen when they were put.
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
    public static ScApiType getByApiNameAndVersion(String apiName, String apiVersion) {

        // A null or empty name cannot match any constant, so it returns null without a scan.
        if (apiName == null || apiName.equals("")) {
            return null;
        }

        // A null or empty version is treated as "1.0"; ("com.belnofen.cisc.saleCompany.login",
        // null) looks up the key "com.belnofen.cisc.saleCompany.login1.0".
        if (apiVersion == null || apiVersion.equals("")) {
            apiVersion = "1.0";
        }
        // On the first call the map is empty, so even a valid pair misses here and falls into the
        // scan below.
        ScApiType res = apiCache.get(apiName + apiVersion);
        if (res == null) {
            // The scan compares exact strings, so the version "1" does not match "1.0" and yields
            // null.
            for (ScApiType value : ScApiType.values()) {
                String name = value.apiName;
                String version = value.apiVersion;
                if (apiName.equals(name) && apiVersion.equals(version)) {
                    res = value;
                }
                // Every constant is stored whether or not it matches, so one scan fills the map
                // with all twelve keys.
                apiCache.put(name + version, value);
            }
        }
        // Returns the matching constant, or null if none matched.
        return res;
    }
}
