/*
 * Static helpers for the plan screens: a display label for a plan kind, and price totals over a
 * list of wrappers. Both totals go through sumPrice, which reads each wrapper's original-plan
 * price and, for the sale total, applies a discount chosen by the catalogue entry's insurance
 * type.
 */
package com.belnofen.ci.android.insuarnce;

import android.app.Application;
import android.text.TextUtils;

import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.enums.CarInsuranceType;
import com.belnofen.ci.dataobject.enums.PlanType;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.util.ArrayUtil;
import com.peltaria.basecompat.util.Globals;

import java.util.List;

public class InsuranceUtil {
    public static final String getPlanType(PlanType planType) {
        String planTypeStr = null;
        Application application = Globals.getApplication();
        // Null and any unlisted kind fall back to the base label; every label is a string resource
        // followed by the same suffix.
        if (planType == null) {
            planTypeStr = application.getString(R.string.base) + "方案";
        } else {
            switch (planType) {
                case POPULAR:
                    planTypeStr = application.getString(R.string.popular) + "方案";
                    break;
                case BASE:
                    planTypeStr = application.getString(R.string.base) + "方案";
                    break;
                case LUXE:
                    planTypeStr = application.getString(R.string.luxe) + "方案";
                    break;
                case CUSTOM:
                    planTypeStr = application.getString(R.string.custom) + "方案";
                    break;
                default:
                    planTypeStr = application.getString(R.string.base) + "方案";
                    break;
            }
        }
        return planTypeStr;
    }

    public static String getPriceText(double price){
        return CharUtil.getPriceText(price,false);
    }

    public static double getSalePrice(List<CarInsuranceDOWrapper> wrapperList,double disscountJqx,double dissCountBusiness){
        return sumPrice(true,wrapperList,disscountJqx,dissCountBusiness);
    }

    public static double getOriginalPrice(List<CarInsuranceDOWrapper> wrapperList){
        // Discounts of 1 leave prices unchanged, and needSale false skips them anyway.
        return sumPrice(false,wrapperList,1d,1d);
    }

    public static boolean isAllInsuranceHasPrice(List<CarInsuranceDOWrapper> wrapperList){
        boolean hasPrice = true;
        // A null or empty list counts as fully priced.
        if(!ArrayUtil.isArrayEmpty(wrapperList)){
            for(CarInsuranceDOWrapper wrapper : wrapperList){
                // ccs entries are exempt; any other entry with a null or zero price makes the
                // result false.
                if((wrapper.getOriginalPlan().originalPrice == null || wrapper.getOriginalPlan().originalPrice == 0d) && !TextUtils.equals(wrapper.getOriginalPlan().code,"ccs")) {
                    hasPrice = false;
                    break;
                }
            }
        }
        return hasPrice;
    }
    private static double sumPrice(boolean needSale,List<CarInsuranceDOWrapper> wrapperList,double disscountJqx,double dissCountBusiness){
        double total = 0d;
        // A zero or negative discount is treated as 1, meaning full price.
        if(dissCountBusiness <= 0){
            dissCountBusiness = 1d;
        }
        if(disscountJqx <= 0){
            disscountJqx = 1d;
        }
        if(!ArrayUtil.isArrayEmpty(wrapperList)){
            for(CarInsuranceDOWrapper wrapper : wrapperList){
                // Entries without a price add nothing. E.g. with discounts 0.9 (jqx) and 0.8
                // (business), a BIZ entry of 1000 and a COMP entry of 950 give 800 + 855 = 1655
                // for the sale total and 1950 for the original.
                if(wrapper.getOriginalPlan().originalPrice != null) {
                    if(needSale) {
                        if(wrapper.carInsuranceDO.type == CarInsuranceType.BIZ) {
                            total += wrapper.getOriginalPlan().originalPrice * dissCountBusiness;
                        }else if(wrapper.carInsuranceDO.type == CarInsuranceType.COMP){
                            total += wrapper.getOriginalPlan().originalPrice * disscountJqx;
                        }else {
                            total += wrapper.getOriginalPlan().originalPrice;
                        }
                    }else {
                        total += wrapper.getOriginalPlan().originalPrice;
                    }
                }
            }
        }
        return total;
    }
}
