/*
 * Holds the app's single car-insurance catalogue and turns plan descriptions into display
 * wrappers. The instance is built when the class is first loaded. It reads the catalogue from the
 * cached store file or, failing that, from the bundled asset, then reads the bundled plan config,
 * then takes the ServiceConfig singleton, so the application from Globals must already exist. Plan
 * lists for the four plan kinds come from ServiceConfig first and the bundled config second.
 * buildWrappers pairs each plan with its catalogue entry and items. saveInsuranceStore replaces
 * the shared store in memory and on disk, and every lookup reads that store.
 */
package com.belnofen.ci.android.insuarnce;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnofen.ci.android.config.ServiceConfig;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.module.InsuarnceStore;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.CarInsuranceDO;
import com.belnofen.ci.dataobject.CarInsuranceItemDO;
import com.belnofen.ci.dataobject.ConfigItemDO;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.InsurancePlanItemDO;
import com.peltaria.basecompat.util.FileUtil;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InsuranceFactory {
    public static final String POPULAR_KEY = "INSURANCE_PLAN_POPULAR";
    public static final String BASE_KEY = "INSURANCE_PLAN_BASE";
    public static final String LUXE_KEY = "INSURANCE_PLAN_LUXE";
    public static final String CUSTOM_KEY = "INSURANCE_PLAN_CUSTOM";
    /**
     * Created eagerly at class load, so the constructor's file reads run on whichever thread first
     * touches the class.
     */
    private static InsuranceFactory instance = new InsuranceFactory();
    /**
     * Static and shared; stays null when neither source could be read or parsed, which every
     * getter and lookup checks for.
     */
    private static InsuarnceStore store;
    /**
     * Stays empty if plan.json is missing, empty or fails to parse, since the exception is only
     * printed.
     */
    private List<ConfigItemDO> configItems = new ArrayList<>();
    private ServiceConfig serviceConfig;
    private InsuranceFactory() {
        // Store and plan config are loaded before serviceConfig is set, and neither load uses it.
        loadStore();
        loadPlanConfig();
        serviceConfig = ServiceConfig.getInstance();
    }
    private void loadPlanConfig(){
        try {
            AssetManager assetManager = Globals.getApplication().getAssets();
            InputStreamReader isr = new InputStreamReader(assetManager.open("plan.json"));
            String content = FileUtil.reader(new BufferedReader(isr));
            if(!TextUtils.isEmpty(content)){
                configItems = JSON.parseArray(content, ConfigItemDO.class);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed so the factory is still built; getPlanList then
            // finds nothing in the local config.
            e.printStackTrace();
        }
    }
    private void loadStore(){
            File storeFile = getCacheFile("insurance_store.json");
            try {
                String content;
                // A saved copy in the cache directory, written by saveInsuranceStore, takes
                // precedence over the bundled in.json.
                if(storeFile.exists()){
                    content = FileUtil.readFile(storeFile);
                }else {
                    AssetManager assetManager = Globals.getApplication().getAssets();
                    InputStreamReader isr = new InputStreamReader(assetManager.open("in.json"));
                    content = FileUtil.reader(new BufferedReader(isr));
                }
                if(!TextUtils.isEmpty(content)){
                    store = JSON.parseObject(content,InsuarnceStore.class);
                }
            } catch (Exception e) {
                // On a read or parse error the store keeps its previous value, null on first load,
                // and the getters return null.
                e.printStackTrace();
            }
    }
    public static InsuranceFactory getInstance(){
        return instance;
    }

    public List<CarInsuranceDO> getCarInsuranceList(){
        // Returns the store's own list, not a copy, so changes to it show in later lookups.
        return store == null ? null : store.carInsuranceList;
    }

    public List<CarInsuranceItemDO> getCarInsuranceItemList(){
        return store == null ? null : store.carInsuarnceItemList;
    }

    public boolean saveInsuranceStore(InsuarnceStore store){
        boolean success = false;
        // A null argument changes nothing and reports false.
        if(store != null){
            this.store = store;
            String content = StringUtils.objToString(store);
            // Memory is updated before the write, so if the save fails the new store is still used
            // in this process while the old file stays on disk.
            success = FileUtil.saveFile(getCacheFile("insurance_store.json"),content);
        }
        return success;
    }

    private File getCacheFile(String fileName){
        File folder = Globals.getApplication().getCacheDir();
        return new File(folder,fileName);
    }

    public CarInsuranceDO findCarInsuranceByCode(String code){
        if(store == null || store.carInsuranceList == null){
            return null;
        }
        // Linear scan where the first matching code wins; a null code matches only an entry whose
        // code is also null.
        for(CarInsuranceDO cido : store.carInsuranceList){
            if(TextUtils.equals(cido.code,code)){
                return cido;
            }
        }
        return null;
    }

    public CarInsuranceItemDO findCarInsuranceItemByCode(String code){
        if(store == null || store.carInsuarnceItemList == null){
            return null;
        }
        for(CarInsuranceItemDO item : store.carInsuarnceItemList){
            if(TextUtils.equals(item.code,code)){
                // Returns a fresh object holding the same field values, so callers can change its
                // fields without touching the store's entry.
                return copyItem(item);
            }
        }
        return null;
    }

    private CarInsuranceItemDO copyItem(CarInsuranceItemDO orignal){
        CarInsuranceItemDO item = null;
        if(orignal != null){
            item = new CarInsuranceItemDO();
            item.code = orignal.code;
            item.createTime = orignal.createTime;
            item.id = orignal.id;
            item.insuranceAmount = orignal.insuranceAmount;
            item.name = orignal.name;
            item.parentCode = orignal.parentCode;
            item.status = orignal.status;
            item.unit = orignal.unit;
            item.updateTime = orignal.updateTime;
        }
        return item;
    }

    /**
     * 基础型方案
     */
    public List<CarInsuranceDOWrapper> getBaseCarInsurances(){
            return buildWrappers(getPlanList(BASE_KEY,""),true);
    }

    /**
     * 热门型
     */
    public List<CarInsuranceDOWrapper> getPopularCarInsurances(){
        return buildWrappers(getPlanList(POPULAR_KEY, ""),true);
    }

    /**
     * 豪华型
     */
    public List<CarInsuranceDOWrapper> getLuxeCarInsurances(){
        return buildWrappers(getPlanList(LUXE_KEY, ""),true);
    }

    /**
     * 自定义
     */
    public List<CarInsuranceDOWrapper> getCustomCarInsurances(){
        return buildWrappers(getPlanList(CUSTOM_KEY, ""),true);
    }
    private List<InsurancePlanDO> getPlanList(String key,String defaultKey){
        // The remote value wins; only a missing or empty value there falls back to the bundled
        // config item with the same key.
        ConfigItemDO configItemDO = serviceConfig.getConfigByKey(key);
        String json = configItemDO != null ? configItemDO.value : null;
        if(TextUtils.isEmpty(json)){//从本地读
            configItemDO = findConfigByKey(key);
            json = configItemDO != null ? configItemDO.value : null;
        }
        List<InsurancePlanDO> planList = null;
        if(!TextUtils.isEmpty(json)){
            planList = JSON.parseArray(json, InsurancePlanDO.class);
        }
        return planList;
    }

    public List<CarInsuranceDOWrapper> getCarInsuranceWrapperByPlanDetail(String planDetail){
        List<CarInsuranceDOWrapper> wrappers = null;
        if(!TextUtils.isEmpty(planDetail)){
            // Strips every backslash, so an escaped payload such as {\"code\":\"x\"} becomes plain
            // JSON before parsing.
            planDetail = planDetail.replaceAll("\\\\","");
            List<InsurancePlanDO> planDOs = JSON.parseArray(planDetail,InsurancePlanDO.class);
            // bjmp stays in the list here, so its items are attached to each wrapper and it can
            // also be wrapped itself if the catalogue has an entry for it.
            wrappers = buildWrappers(planDOs,false);
                int size = wrappers.size();
                for(int i=0;i<size;i++){
                    CarInsuranceDOWrapper wrapper = wrappers.get(i);
                    // Keeps the bjmp wrapper and selected ones; e.g. plans A (selected), B (not
                    // selected) and bjmp leave A and bjmp. Stepping i and size back after a
                    // removal re-checks the element that shifted into slot i.
                    if(!TextUtils.equals(wrapper.getOriginalPlan().code,"bjmp") && !wrapper.getOriginalPlan().selected){
                        wrappers.remove(i);
                        i--;
                        size--;
                    }
                }
            if (wrappers instanceof ArrayList) {
                ((ArrayList<?>) wrappers).trimToSize();
            }
        }
        return wrappers;
    }

    public List<CarInsuranceDOWrapper> getCarInsuranceWrapperByPlanDetailWithOutBJMP(String planDetail){
        List<CarInsuranceDOWrapper> wrappers = null;
        if(!TextUtils.isEmpty(planDetail)){
            planDetail = planDetail.replaceAll("\\\\","");
            List<InsurancePlanDO> planDOs = JSON.parseArray(planDetail,InsurancePlanDO.class);
            // Passing true removes the first bjmp plan from the parsed list before wrapping, while
            // each wrapper still carries its matching bjmp_ item.
            wrappers = buildWrappers(planDOs,true);
            int size = wrappers.size();
            for(int i=0;i<size;i++){
                CarInsuranceDOWrapper wrapper = wrappers.get(i);
                if(!TextUtils.equals(wrapper.getOriginalPlan().code,"bjmp") && !wrapper.getOriginalPlan().selected){
                    wrappers.remove(i);
                    i--;
                    size--;
                }
            }
            if (wrappers instanceof ArrayList) {
                ((ArrayList<?>) wrappers).trimToSize();
            }
        }
        return wrappers;
    }

    /**
     * Searches the bundled plan.json items; the first match by key wins.
     */
    private ConfigItemDO findConfigByKey(String key){
        if(!ArrayUtil.isArrayEmpty(configItems)){
            for(ConfigItemDO config : configItems){
                if(TextUtils.equals(config.key,key)){
                    return config;
                }
            }
        }
        return null;
    }

    private  InsurancePlanDO findBjmpPlan(List<InsurancePlanDO> planList){
        if(planList == null || planList.size() == 0)
            return null;
        for(InsurancePlanDO plan : planList){
            if(TextUtils.equals("bjmp",plan.code)){
                return plan;
            }
        }
        return null;
    }
    /**
     * Returns an empty list for a null or empty plan list. With removebjmp, the caller's planList
     * loses its bjmp entry, because the list is changed in place.
     */
    private List<CarInsuranceDOWrapper> buildWrappers(List<InsurancePlanDO> planList,boolean removebjmp){
        List<CarInsuranceDOWrapper> carInsuranceDOWrappers = new ArrayList<>();
        if(!ArrayUtil.isArrayEmpty(planList)){
            // Looked up before any removal so its items can still be attached to each wrapper
            // below.
            InsurancePlanDO bjmpPlan = findBjmpPlan(planList);
            if(bjmpPlan != null && removebjmp){
                planList.remove(bjmpPlan);
            }
            int size = planList.size();
            for(int i=0;i<size;i++){
                    InsurancePlanDO planDO = planList.get(i);
                    if(planDO != null) {
                        // Null plans and plans whose code has no catalogue entry are skipped,
                        // producing no wrapper.
                        CarInsuranceDO carInsuranceDO = findCarInsuranceByCode(planDO.code);
                        if (carInsuranceDO != null) {
                            CarInsuranceDOWrapper carInsuranceDOWrapper = new CarInsuranceDOWrapper(carInsuranceDO);
                            if(!ArrayUtil.isArrayEmpty(planDO.items)) {
                                for (InsurancePlanItemDO planItem : planDO.items) {
                                    // The lookup result is added even when it is null; if several
                                    // items are selected, the last one becomes the default.
                                    CarInsuranceItemDO itemDO = findCarInsuranceItemByCode(planItem.code);
                                    carInsuranceDOWrapper.addSelectItem(itemDO);
                                    if(planItem.selected){
                                        carInsuranceDOWrapper.defaultSelectItem = itemDO;
                                    }
                                }
                            }
                            if(bjmpPlan !=  null){
                                // Looks for the item coded "bjmp_" plus this plan's code, e.g.
                                // plan X matches bjmp_X.
                                InsurancePlanItemDO bjmp = findBjmpItem(planDO.code,bjmpPlan);
                                if(bjmp != null){
                                    carInsuranceDOWrapper.bjmpInsurancePlan = bjmp;
                                }
                            }
                            carInsuranceDOWrapper.selected = planDO.selected;
                            carInsuranceDOWrapper.setOriginalPlan(planDO);
                            carInsuranceDOWrappers.add(carInsuranceDOWrapper);
                        }
                    }
            }
        }
        return carInsuranceDOWrappers;
    }

    private InsurancePlanItemDO findBjmpItem(String code,InsurancePlanDO planDO){
        String bjmpCode = "bjmp_" + code;
        if(planDO != null && !ArrayUtil.isArrayEmpty(planDO.items)){
            for(InsurancePlanItemDO itemDO : planDO.items){
                if(TextUtils.equals(bjmpCode, itemDO.code)){
                    return itemDO;
                }
            }
        }
        return null;
    }

}
