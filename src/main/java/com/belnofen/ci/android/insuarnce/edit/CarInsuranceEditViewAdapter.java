/*
 * Feeds a list of CarInsuranceDOWrapper items into RecyclerView rows built from the
 * offer_price_item layout, with one CarInsuranceEditViewHolder per row, each bound by its
 * position. The price listener set on the adapter is handed to a holder only when that holder is
 * created, so it must be set before the list is first laid out for every row to receive it.
 */
package com.belnofen.ci.android.insuarnce.edit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.cism.android.R;

import java.util.List;

public class CarInsuranceEditViewAdapter extends RecyclerView.Adapter<CarInsuranceEditViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list as
     * it is at the time of each call.
     */
    private List<CarInsuranceDOWrapper> wrappers;


    public CarInsuranceDetailView.OnPriceChangeListener getOnPriceChangeListener() {
        return priceChangeListener;
    }

    public void setOnPriceChangeListener(CarInsuranceDetailView.OnPriceChangeListener onPriceChangeListener) {
        priceChangeListener = onPriceChangeListener;
    }

    private CarInsuranceDetailView.OnPriceChangeListener priceChangeListener;

    public CarInsuranceEditViewAdapter(List<CarInsuranceDOWrapper> wrapperList) {
        this.wrappers = wrapperList;
    }

    @Override
    public CarInsuranceEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_price_item, parent, false);
        CarInsuranceEditViewHolder holder = new CarInsuranceEditViewHolder(view);
        holder.setOnPriceChangeListener(priceChangeListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(CarInsuranceEditViewHolder holder, int position) {
        holder.setData(this.wrappers.get(position));
    }

    @Override
    public int getItemCount() {
        return wrappers.size();
    }
}
