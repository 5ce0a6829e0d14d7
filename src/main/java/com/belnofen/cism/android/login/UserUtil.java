/*
 * Keeps the logged-in salesman's profile, stored as a string in config and held in a static cache.
 * Each getter first calls loadUserInfo, which fills the cache from config when it is empty, then
 * returns one field, or null if no profile is available. saveUserInfo, called from LoginActivity
 * after login, writes both the stored copy and the cache.
 */
package com.belnofen.cism.android.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnofen.ci.dataobject.SalesmanDO;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.LoginUtil;
import com.peltaria.basecompat.util.StringUtils;

public class UserUtil {
    private static final String USER_INFO_KEY = "user_info_key";
    /**
     * Filled lazily from stored config; saveUserInfo keeps it in step with what it stores.
     */
    private static SalesmanDO cachedSalesman;

    public static String getUserName() {
        loadUserInfo();
        return cachedSalesman != null ? cachedSalesman.name : null;
    }

    public static String getUserBankName() {
        loadUserInfo();
        return cachedSalesman != null ? cachedSalesman.bank : null;
    }

    public static String getUserBankNumber() {
        loadUserInfo();
        return cachedSalesman != null ? cachedSalesman.bankCard : null;
    }

    public static String getCellPhoneNumber() {
        loadUserInfo();
        return cachedSalesman != null ? cachedSalesman.cellPhoneNumber : null;
    }

    public static String getCity() {
        loadUserInfo();
        return cachedSalesman != null ? cachedSalesman.city : null;
    }

    public static void saveUserInfo(SalesmanDO salesman) {
        if (salesman != null) {
            // A null profile is ignored, so any earlier profile stays in place.
            ConfigUtil.save(USER_INFO_KEY, StringUtils.objToString(salesman));
            cachedSalesman = salesman;
        }
    }

    /**
     * Runs only while the cache is empty. A blank or unparsable stored value leaves the cache
     * null; LoginUtil.login is then called, and the calling getter still returns null.
     */
    private static void loadUserInfo() {
        if (cachedSalesman == null) {
            try {
                String saleMainString = ConfigUtil.get(USER_INFO_KEY, "");
                if (!TextUtils.isEmpty(saleMainString)) {
                    cachedSalesman = JSON.parseObject(saleMainString, SalesmanDO.class);
                }
            } catch (Exception e) {
                // Parse errors are only printed; the null check below then handles them.
                e.printStackTrace();
            }
            if (cachedSalesman == null) {
                LoginUtil.login();
            }
        }
    }

}
