/*
 * Keeps service configuration items as a singleton list looked up by string key. The list is
 * restored at construction from yhcx_config_list.json in the app cache directory, and
 * saveConfigList replaces it and writes the same file. Until a list has been saved, the file is
 * absent and every key lookup returns null.
 */
package com.belnofen.ci.android.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.ConfigItemDO;
import com.peltaria.basecompat.util.FileUtil;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务配置信息
 */
public class ServiceConfig {

    private static ServiceConfig instance = new ServiceConfig();

    private List<ConfigItemDO> configs = new ArrayList<>();

    private ServiceConfig() {
        loadConfigs();
    }

    public static ServiceConfig getInstance() {
        return instance;
    }

    private void loadConfigs() {
        File dataFile = getCacheFile("yhcx_config_list.json");
        String jsonStr = null;
        try {
            if (dataFile.exists()) {
                jsonStr = FileUtil.readFile(dataFile);
            }
            // A missing file leaves jsonStr null, and a read or parse failure is only printed, so
            // in both cases the empty default list stays.
            if (!TextUtils.isEmpty(jsonStr)) {
                configs = JSON.parseArray(jsonStr, ConfigItemDO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextUtils.equals also matches when both keys are null; the first matching item in list order
     * is returned.
     */
    public ConfigItemDO getConfigByKey(String key) {
        if (!ArrayUtil.isArrayEmpty(configs)) {
            for (ConfigItemDO cido : configs) {
                if (TextUtils.equals(cido.key, key)) {
                    return cido;
                }
            }
        }

        return null;
    }

    /**
     * Empty or null input is skipped and still returns true; the in-memory list changes before the
     * write, so a failed write returns false with the new list already active.
     */
    public boolean saveConfigList(List<ConfigItemDO> itemList) {
        try {
            if (!ArrayUtil.isArrayEmpty(itemList)) {
                this.configs = itemList;
                String jsonStr = StringUtils.objToString(itemList);
                FileUtil.saveFile(getCacheFile("yhcx_config_list.json"), jsonStr);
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
