/*
 * Shows the insurance rows parsed from a plan-detail string and keeps a running price total.
 * loadPlanDetail gets wrappers from InsuranceFactory, with or without "bjmp" entries depending on
 * showPrice, and moves the "bjmp" wrapper last. It then hands the list to a
 * CarInsuranceDetailAdapter, which reorders it further, and registers this view as both row
 * listeners. Row callbacks update insurancePlanList or selectedCodes, then recompute both totals
 * and report them through OnPriceChangeListener. getInsurancePlanList folds the selected codes
 * into the shared bjmpPlan entry.
 */
package com.belnofen.ci.android.insuarnce.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belnofen.ci.android.insuarnce.CarInsuranceAdapter;
import com.belnofen.ci.android.insuarnce.InsuranceFactory;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.InsurancePlanItemDO;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceDetailView extends RecyclerView
    implements CarInsuranceAdapter.OnBJMPChangeListener,
            CarInsuranceAdapter.OnInsurancePlanChangeListener{

    public enum Mode{
        Normal,Edit
    }

    private CarInsuranceDetailAdapter adapter;

    /**
     * Plans reported as chosen by the rows, with duplicates blocked on add. After
     * getInsurancePlanList runs, it can also hold bjmpPlan.
     */
    private List<InsurancePlanDO> insurancePlanList = new ArrayList<>();

    /**
     * Filled by onChange. Duplicates are allowed, and a remove drops only the first matching code.
     */
    private List<String> selectedCodes = new ArrayList<>();

    private List<CarInsuranceDOWrapper> wrappers = new ArrayList<>();

    private OnPriceChangeListener onPriceChangeListener;

    private FullyLinearLayoutManager layoutManager;

    /**
     * Read by loadPlanDetail. The one-argument setInsurancePlanDetail keeps whatever value was
     * stored last, which starts as false.
     */
    private boolean showPrice = false;

    /**
     * A single instance reused across calls; getInsurancePlanList removes it and re-appends it while
     * bjmp codes are selected, so after that call it is the last element.
     */
    private InsurancePlanDO bjmpPlan = new InsurancePlanDO();

    private InsuranceFactory insuranceFactory = InsuranceFactory.getInstance();

    public interface OnPriceChangeListener{
        /**
         *
         * @param originalPrice 原价
         * @param salePrice 折后价
         */
        void price(float originalPrice,float salePrice);
    }


    public CarInsuranceDetailView(Context context) {
        this(context, null);
    }

    public CarInsuranceDetailView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CarInsuranceDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so every construction path installs the
        // FullyLinearLayoutManager.
        layoutManager = new FullyLinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    public OnPriceChangeListener getOnPriceChangeListener() {
        return onPriceChangeListener;
    }

    public void setOnPriceChangeListener(OnPriceChangeListener mOnPriceChangeListener) {
        this.onPriceChangeListener = mOnPriceChangeListener;
    }

    public void setInsurancePlanDetail(String insurancePlanDetail){
        loadPlanDetail(insurancePlanDetail);
        setHasFixedSize(true);
    }

    /**
     * 设置投保详情
     * @param insurancePlanDetail 投保公式
     * @param showPrice 为true时包含不计免赔项
     */
    public void setInsurancePlanDetail(String insurancePlanDetail,boolean showPrice){
        this.showPrice = showPrice;
        loadPlanDetail(insurancePlanDetail);
        setHasFixedSize(true);
    }

    private void loadPlanDetail(String insurancePlanDetail) {
        if(!TextUtils.isEmpty(insurancePlanDetail)){
            if(showPrice){
                // In Java source the regex "\\\\" matches one literal backslash, so every
                // backslash is removed before the string is parsed.
                wrappers = insuranceFactory.getCarInsuranceWrapperByPlanDetail(insurancePlanDetail.replaceAll("\\\\",""));
            }else{

                wrappers = insuranceFactory.getCarInsuranceWrapperByPlanDetailWithOutBJMP(insurancePlanDetail.replaceAll("\\\\",""));
            }
            // With no wrappers, no new adapter is made and any earlier adapter stays in place,
            // which setMode keeps acting on.
            if(!ArrayUtil.isArrayEmpty(wrappers)){
                moveBjmpToEnd();
                adapter = new CarInsuranceDetailAdapter(wrappers);
                setAdapter(adapter);
                adapter.setOnItemChangeListener(this);
                adapter.setOnBJMPChangeListener(this);
            }
        }
    }

    /**
     * 设置状态
     * @param mode
     */
    public void setMode(Mode mode){
        if(adapter != null){
            adapter.setMode(mode);
        }
    }

    @Override
    public void onChange(boolean isRemove, String code) {
        if(isRemove){
            selectedCodes.remove(code);
        }else{
            selectedCodes.add(code);
        }
        if (onPriceChangeListener != null) {
            onPriceChangeListener.price(getTotalOriginalPrice(),getTotalSalePrice());
        }
    }

    @Override
    public void onChanged(boolean isRemove,InsurancePlanDO planDO) {
        if(isRemove){
            insurancePlanList.remove(planDO);
        }else{
            // The contains check stops a plan from being listed twice. Removing a plan that is not
            // in the list changes nothing.
            if(!insurancePlanList.contains(planDO)){
                insurancePlanList.add(planDO);
            }
        }
        if (onPriceChangeListener != null) {
            onPriceChangeListener.price(getTotalOriginalPrice(),getTotalSalePrice());
        }
    }

    private void moveBjmpToEnd(){
        if(!ArrayUtil.isArrayEmpty(wrappers)){
            CarInsuranceDOWrapper wrapper = findBjmpWrapper("bjmp");
            if(wrapper != null){
                wrappers.remove(wrapper);
                wrappers.add(wrapper);
            }
        }
    }

    /**
     * As it scans, this removes wrappers whose carInsuranceDO is null, and i-- keeps the element
     * that shifts left from being skipped. The scan stops at the first match. Example: [null, x,
     * bjmp, null] becomes [x, bjmp, null] and returns bjmp.
     */
    private CarInsuranceDOWrapper findBjmpWrapper(String code){
        if(!ArrayUtil.isArrayEmpty(wrappers)){
            for(int i = 0;i < wrappers.size();i++){
                CarInsuranceDOWrapper wrapper = wrappers.get(i);
                if(wrapper.carInsuranceDO != null && TextUtils.equals(wrapper.carInsuranceDO.code,code)){
                    return  wrapper;
                }else if(wrapper.carInsuranceDO == null){
                    wrappers.remove(wrapper);
                    i--;
                }
            }
        }
        return null;
    }

    public List<InsurancePlanDO> getInsurancePlanList(){
        // An empty plan list is returned as is, without bjmpPlan. With no selected codes, bjmpPlan
        // is left out.
        if(!ArrayUtil.isArrayEmpty(insurancePlanList)){
            // Removing bjmpPlan first keeps repeated calls from adding it twice. Its items are
            // rebuilt each time from selectedCodes, in their order, and all are marked selected.
            insurancePlanList.remove(bjmpPlan);
            if(!ArrayUtil.isArrayEmpty(selectedCodes)){

                bjmpPlan.code = "bjmp";
                bjmpPlan.selected = true;
                bjmpPlan.items = new ArrayList<>();
                for(String code:selectedCodes){
                    InsurancePlanItemDO planItemDO = new InsurancePlanItemDO();
                    planItemDO.code = code;
                    planItemDO.selected = true;
                    bjmpPlan.items.add(planItemDO);
                }
                insurancePlanList.add(bjmpPlan);
            }
        }
        return insurancePlanList;
    }

    private float getTotalSalePrice(){
        return sumPrice(true);
    }

    private float getTotalOriginalPrice(){
        return sumPrice(false);
    }

    private float sumPrice(boolean isSalePrice){
        // This call rebuilds bjmpPlan, whose own prices count toward the total. Example: plans
        // priced 100.5 and 50 give 150.5 plus bjmpPlan's price. A null price counts as 0.
        List<InsurancePlanDO> list = getInsurancePlanList();
        float total = 0;
        if(!ArrayUtil.isArrayEmpty(list)){
            for(InsurancePlanDO ipdo:list){
                if(isSalePrice){
                    total += ipdo.salePrice != null ? ipdo.salePrice : 0;
                }else{
                    total += ipdo.originalPrice != null ? ipdo.originalPrice : 0;
                }

            }
        }
        return total;
    }

    public void onDestroy(){
        if(adapter != null){
        }
    }
}
