/*
 * Binds a list of CarInsuranceDOWrapper rows to RecyclerView items, one CarInsuranceViewHolder per
 * visible row. It passes two callbacks down to each holder: one for adding or removing a whole
 * insurance plan and one for the BJMP option code. The adapter keeps the caller's list reference
 * rather than a copy, so the caller and the adapter share the same list object.
 */
package com.belnofen.ci.android.insuarnce;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.cism.android.R;

import java.util.List;

public class CarInsuranceAdapter extends RecyclerView.Adapter<CarInsuranceViewHolder> {

    private OnInsurancePlanChangeListener onInsurancePlanChangeListener;
    private OnBJMPChangeListener onBJMPChangeListener;

    public List<CarInsuranceDOWrapper> wrapperList;

    public CarInsuranceAdapter(List<CarInsuranceDOWrapper> wrapperList) {
        this.wrapperList = wrapperList;
    }

    public OnInsurancePlanChangeListener getOnItemChangeListener() {
        return onInsurancePlanChangeListener;
    }

    /**
     * Listeners reach holders only in onCreateViewHolder, so set them before the RecyclerView
     * creates its rows; holders that already exist keep whatever they were given.
     */
    public void setOnItemChangeListener(OnInsurancePlanChangeListener mOnItemChangeListener) {
        this.onInsurancePlanChangeListener = mOnItemChangeListener;
    }

    public OnBJMPChangeListener getOnBJMPChangeListener() {
        return onBJMPChangeListener;
    }

    public void setOnBJMPChangeListener(OnBJMPChangeListener mOnBJMPChangeListener) {
        this.onBJMPChangeListener = mOnBJMPChangeListener;
    }

    @Override
    public CarInsuranceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.carinsurance_plan_item, viewGroup, false);
        CarInsuranceViewHolder holder = new CarInsuranceViewHolder(view);
        if (onBJMPChangeListener != null) {
            holder.setOnBJMPChangeListener(onBJMPChangeListener);
        }
        if (onInsurancePlanChangeListener != null) {
            holder.setOnItemChangeListener(onInsurancePlanChangeListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CarInsuranceViewHolder carInsuranceViewHolder, int i) {
        // Rebinding hands the holder the wrapper at this position, which also re-attaches its
        // checkbox and spinner listeners.
        carInsuranceViewHolder.setData(wrapperList.get(i));
    }

    @Override
    public int getItemCount() {
        return wrapperList.size();
    }

    public static interface OnInsurancePlanChangeListener {
        void onChanged(boolean isRemove, InsurancePlanDO insurancePlanDO);
    }

    public static interface OnBJMPChangeListener {
        void onChange(boolean isRemove, String code);
    }

    /**
     * Only clears the adapter's own references; holders created earlier keep their listeners until
     * their own onDestroy runs.
     */
    public void onDestroy(){
        if (onBJMPChangeListener != null) {
            onBJMPChangeListener = null;
        }
        if (onInsurancePlanChangeListener != null) {
            onInsurancePlanChangeListener = null;
        }
    }
}
