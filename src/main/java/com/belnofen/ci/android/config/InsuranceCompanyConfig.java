/*
 * Holds the insurance companies as one eagerly built singleton: the constructor parses the bundled
 * in_company.json asset into a list, and lookups by id or name scan that list in order.
 * saveConfigList can swap in a new list, and it also writes that list as JSON to
 * yhcx_company_list.json in the app cache directory; loading reads only the asset. The instance is
 * created when the class is first used, so the application returned by Globals must already exist
 * by then.
 */
package com.belnofen.ci.android.config;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.peltaria.basecompat.util.FileUtil;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险公司配置信息
 */
public class InsuranceCompanyConfig {

    private static InsuranceCompanyConfig instance = new InsuranceCompanyConfig();

    /**
     * Starts empty so every lookup has a list to scan when the asset is missing, blank or fails to
     * parse; any loading exception is only printed.
     */
    private List<InsuranceCompanyDO> companies = new ArrayList<>();

    private InsuranceCompanyConfig() {
        loadCompanies();
    }

    public static InsuranceCompanyConfig getInstance() {
        return instance;
    }

    private void loadCompanies() {
        try {
            AssetManager am = Globals.getApplication().getAssets();// 得到AssetManager
            InputStreamReader inputReader = new InputStreamReader(am.open("in_company.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String content = FileUtil.reader(bufReader);
            if (!TextUtils.isEmpty(content)) {
                companies = JSON.parseArray(content, InsuranceCompanyDO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the logo of the first company whose id matches, or null when none matches or the
     * list is empty; null entries are skipped.
     */
    public String getCompanyIconUrlById(long id) {
        if (!ArrayUtil.isArrayEmpty(companies)) {
            for (InsuranceCompanyDO icdo : companies) {
                if (icdo != null && id == icdo.id) {
                    return icdo.logo;
                }
            }
        }

        return null;
    }

    public InsuranceCompanyDO getCompanyByName(String name){
        if(ArrayUtil.isArrayEmpty(companies)){
            return null;
        }
        for(InsuranceCompanyDO company:companies){
            if(TextUtils.equals(company.name,name)){
                return company;
            }
        }
        return null;
    }

    public InsuranceCompanyDO getCompanyById(long id) {
        if (!ArrayUtil.isArrayEmpty(companies)) {
            for (InsuranceCompanyDO icdo : companies) {
                if (icdo != null && icdo.id == id) {
                    return icdo;
                }
            }
        }

        return null;
    }

    /**
     * Hands out the live list itself, so changes the caller makes show up in every later lookup.
     */
    public List<InsuranceCompanyDO> getAllCompanys(){
        return companies;
    }

    public List<String> getAllCompanyNames(){
        List<String> names = new ArrayList<>();
        if (!ArrayUtil.isArrayEmpty(companies)) {
            for (InsuranceCompanyDO icdo :companies) {
                names.add(icdo.name);
            }
        }
        return names;
    }

    /**
     * A null or empty list is ignored and still reports true. The in-memory list is replaced
     * before the file write, so if writing throws, lookups already use the new list while false is
     * returned.
     */
    public boolean saveConfigList(List<InsuranceCompanyDO> itemList) {
        try {
            if (!ArrayUtil.isArrayEmpty(itemList)) {
                this.companies = itemList;
                String jsonStr = StringUtils.objToString(itemList);
                FileUtil.saveFile(getCacheFile("yhcx_company_list.json"), jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private File getCacheFile(String fileName) {
        File cacheDir = Globals.getApplication().getCacheDir();
        return new File(cacheDir, fileName);
    }
}
