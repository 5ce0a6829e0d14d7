/*
 * Shows one plan kind's insurance wrappers in a vertical RecyclerView and collects the user's
 * choices. setInsurancePlanType must be called to load data: it fetches wrappers from the shared
 * InsuranceFactory, drops the jqx and ccs entries, and attaches a CarInsuranceAdapter that reports
 * changes back through the two listener callbacks. Those callbacks fill planList with chosen plans
 * and selectedCodes with codes, and getInsurancePlanList turns the codes into items of one bjmp
 * plan appended to planList.
 */
package com.belnofen.ci.android.insuarnce;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.InsurancePlanItemDO;
import com.belnofen.ci.dataobject.enums.PlanType;

import java.util.ArrayList;
import java.util.List;

public class InsurancePlanView extends RecyclerView implements CarInsuranceAdapter.OnBJMPChangeListener,CarInsuranceAdapter.OnInsurancePlanChangeListener {
    private List<CarInsuranceDOWrapper> wrappers;
    private CarInsuranceAdapter adapter;
    private List<InsurancePlanDO> planList = new ArrayList<>();
    private List<String> selectedCodes = new ArrayList<>();
    private PlanType planType = PlanType.BASE;
    private HideHeaderListener hideHeaderListener;
    /**
     * One object reused across calls to getInsurancePlanList, which resets its fields each time.
     */
    private InsurancePlanDO bjmpPlan = new InsurancePlanDO();
    private InsuranceFactory factory = InsuranceFactory.getInstance();

    public InsurancePlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InsurancePlanView(Context context) {
        this(context, null);
    }

    public InsurancePlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanType getInsurancePlanType() {
        return planType;
    }

    public HideHeaderListener getHideHeaderListener() {
        return hideHeaderListener;
    }

    public void setHideHeaderListener(HideHeaderListener mHideHeaderListener) {
        this.hideHeaderListener = mHideHeaderListener;
    }

    public void setInsurancePlanType(PlanType mInsurancePlanType) {
        this.planType = mInsurancePlanType;
        // The hide listener must be set before this call to be told about an empty plan list.
        loadWrappers();
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void loadWrappers(){
        if(planType != null){
            // Each kind maps to the factory getter of the same name; each call builds a new list,
            // so the removals below don't affect the factory.
            switch (planType) {
                case BASE:
                    wrappers = factory.getBaseCarInsurances();
                    break;
                case POPULAR:
                    wrappers = factory.getPopularCarInsurances();
                    break;
                case LUXE:
                    wrappers = factory.getLuxeCarInsurances();
                    break;
                case CUSTOM:
                    wrappers = factory.getCustomCarInsurances();
                    break;
            }
            removeExcludedWrappers();
            if(!ArrayUtil.isArrayEmpty(wrappers)){
                // The view registers itself for both callbacks, so adapter changes land in
                // planList and selectedCodes.
                adapter = new CarInsuranceAdapter(wrappers);
                setAdapter(adapter);
                adapter.setOnItemChangeListener(this);
                adapter.setOnBJMPChangeListener(this);
            }else {
                // No adapter is set in this case, so onDestroy does nothing.
                if(hideHeaderListener != null){
                    hideHeaderListener.hide(true);
                }
            }
        }
    }

    @Override
    public void onChange(boolean isRemove, String code) {
        if(isRemove){
            // Removes one occurrence; adds don't check for duplicates, so a code added twice needs
            // two removals.
            selectedCodes.remove(code);
        }else {
            selectedCodes.add(code);
        }
    }

    @Override
    public void onChanged(boolean isRemove, InsurancePlanDO planDO) {
        if(isRemove) {
            planList.remove(planDO);
        }else {
            // Unlike selectedCodes, a plan equal to one already held is not added again.
            if(!planList.contains(planDO)){
                planList.add(planDO);
            }
        }
    }

    private void removeExcludedWrappers(){
        if(!ArrayUtil.isArrayEmpty(wrappers)){
            int size = wrappers.size();
            for(int i = 0; i < size; i++){
                CarInsuranceDOWrapper wrapper = wrappers.get(i);
                // Matches by catalogue code; i and size step back after a removal so the element
                // shifted into slot i is still checked.
                if(TextUtils.equals(wrapper.carInsuranceDO.code,"jqx") || TextUtils.equals(wrapper.carInsuranceDO.code,"ccs")){
                    wrappers.remove(wrapper);
                    i--;
                    size--;
                }
            }
        }
    }

    /**
     * The shared bjmpPlan is removed and re-added so the list holds exactly one copy, always last.
     * With no selected codes, or an empty planList, it is left out. This is the view's own list,
     * not a copy.
     */
    public List<InsurancePlanDO> getInsurancePlanList(){
        if(!ArrayUtil.isArrayEmpty(planList)){
            planList.remove(bjmpPlan);
            if(!ArrayUtil.isArrayEmpty(selectedCodes)){
                bjmpPlan.code = "bjmp";
                bjmpPlan.selected = true;
                // A new items list each call, so codes from earlier calls don't pile up; items
                // follow the order of selectedCodes.
                bjmpPlan.items = new ArrayList<>();
                for(String code : selectedCodes){
                    InsurancePlanItemDO item = new InsurancePlanItemDO();
                    item.code = code;
                    item.selected = true;
                    bjmpPlan.items.add(item);
                }
                planList.add(bjmpPlan);
            }
        }
        return planList;
    }

    public void onDestroy() {
        // Null when no wrappers were loaded or setInsurancePlanType was never called.
        if(adapter != null){
            adapter.onDestroy();
        }
    }

    public interface HideHeaderListener{
        void hide(boolean isHide);
    }
}
