/*
 * Feeds a RecyclerView with insurance wrappers and picks one of three row layouts from each
 * wrapper's code. The constructor reorders the caller's list in place, so the list
 * CarInsuranceDetailView holds changes too. When both "jqx" and "ccs" wrappers exist, "ccs" leaves
 * the list, is attached to "jqx", and "jqx" moves to the front. Each holder gets the listeners
 * that are set at the moment it is created, and every bind pushes the wrapper and the current mode
 * into it.
 */
package com.belnofen.ci.android.insuarnce.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.ci.android.insuarnce.CarInsuranceAdapter;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.util.DebugLog;

import java.util.List;

public class CarInsuranceDetailAdapter extends RecyclerView.Adapter<CarInsuranceDetailViewHolder> {

    private List<CarInsuranceDOWrapper> wrapperList;

    /**
     * Applied to each holder on every bind. setMode stores a new value and then calls
     * notifyDataSetChanged, so every visible row rebinds with it.
     */
    private CarInsuranceDetailView.Mode mode = CarInsuranceDetailView.Mode.Normal;

    private CarInsuranceAdapter.OnBJMPChangeListener onBJMPChangeListener;

    private CarInsuranceAdapter.OnInsurancePlanChangeListener onItemChangeListener;


    public CarInsuranceDetailAdapter(List<CarInsuranceDOWrapper> wrapperList) {
        this.wrapperList = wrapperList;
        arrangeWrappers();
    }

    public void setMode(CarInsuranceDetailView.Mode mode){
        this.mode = mode;
        notifyDataSetChanged();
    }

    public CarInsuranceAdapter.OnInsurancePlanChangeListener getOnItemChangeListener() {
        return onItemChangeListener;
    }

    public void setOnItemChangeListener(CarInsuranceAdapter.OnInsurancePlanChangeListener mOnItemChangeListener) {
        this.onItemChangeListener = mOnItemChangeListener;
    }

    public CarInsuranceAdapter.OnBJMPChangeListener getOnBJMPChangeListener() {
        return onBJMPChangeListener;
    }

    public void setOnBJMPChangeListener(CarInsuranceAdapter.OnBJMPChangeListener mOnBJMPChangeListener) {
        this.onBJMPChangeListener = mOnBJMPChangeListener;
    }

    @Override
    public CarInsuranceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = R.layout.carinsurance_detail_item;

        // These numbers match getItemViewType: 1 selects the "jqx" layout, 2 the "bjmp" layout,
        // and any other value the default detail layout.
        if(viewType == 1){
             layoutId = R.layout.carinsurance_detail_jqx_item;
        }else if(viewType == 2){
             layoutId = R.layout.carinsurance_detail_bjmp;
        }
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, parent, false);
        CarInsuranceDetailViewHolder viewHolder = new CarInsuranceDetailViewHolder(view);

        // Listeners are copied into a holder only here. A listener set later reaches only holders
        // created after that point.
        if(onBJMPChangeListener != null){
            viewHolder.setOnBJMPChangeListener(onBJMPChangeListener);
        }

        if(onItemChangeListener != null){
            viewHolder.setOnItemChangeListener(onItemChangeListener);
        }
        DebugLog.d("CarInsuranceDetailViewHolder,viewType=" + viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CarInsuranceDetailViewHolder holder, int position) {
        holder.setData(wrapperList.get(position));
        holder.setMode(mode);
        DebugLog.d("position:"+position);
    }

    @Override
    public int getItemViewType(int position) {
        CarInsuranceDOWrapper wrapper = wrapperList.get(position);
        // A null wrapper gets type 0. Code "jqx" gives 1, "bjmp" gives 2, and any other code, null
        // included, gives 0.
        if(wrapper == null){
            return 0;
        }
        if(TextUtils.equals(wrapper.carInsuranceDO.code,"jqx")){
            return 1;
        }else if(TextUtils.equals(wrapper.carInsuranceDO.code,"bjmp")){
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return wrapperList.size();
    }

    /**
     * 将交强险移到列表第一项，并将车船税移入交强险wrapper的mCCSCarInsuranceDO中
     */
    private void arrangeWrappers(){
        if(!ArrayUtil.isArrayEmpty(wrapperList)){
            CarInsuranceDOWrapper jqx = findWrapperByCode("jqx");
            CarInsuranceDOWrapper ccs = findWrapperByCode("ccs");
            // Nothing moves unless both codes are found. Example: [a, jqx, ccs, b] becomes [jqx,
            // a, b], and ccs is reachable only through jqx.mCCSCarInsuranceDO.
            if(ccs != null && jqx != null) {
                wrapperList.remove(ccs);
                jqx.mCCSCarInsuranceDO = ccs;
                wrapperList.remove(jqx);
                wrapperList.add(0,jqx);
            }

        }
    }

    /**
     * Returns the first wrapper whose code equals the argument under TextUtils.equals. Returns
     * null for an empty list or when nothing matches.
     */
    private CarInsuranceDOWrapper findWrapperByCode(String code){
        if(!ArrayUtil.isArrayEmpty(wrapperList)){
            for(CarInsuranceDOWrapper wrapper:wrapperList){
                if(TextUtils.equals(wrapper.carInsuranceDO.code,code)){
                    return wrapper;
                }
            }
        }
        return null;
    }
}
