/*
 * Shows one insurance plan row: a title, an optional description, a checkbox that selects the
 * plan, a BJMP checkbox tied to it, and a spinner of price options when the wrapper has sub-items.
 * setData writes user actions back into the wrapper and the plan it wraps. It reports plan and
 * BJMP changes through the listeners the adapter handed over. Each bind replaces the plan checkbox
 * listener, so its callbacks act on the wrapper most recently bound.
 */
package com.belnofen.ci.android.insuarnce;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.dataobject.CarInsuranceItemDO;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.InsurancePlanItemDO;
import com.belnofen.cism.android.R;

import java.util.List;

/**
 * setData dereferences the public view fields, which the constructor looks up in the item view.
 */
public class CarInsuranceViewHolder extends RecyclerView.ViewHolder {

    public TextView mInsuranceTitle;
    public TextView mInsuranceIntroduceText;
    public Spinner mPriceSpinner;
    public CheckBox mItemCheckBox;
    public CheckBox mBJMPSelect;

    private CarInsuranceAdapter.OnInsurancePlanChangeListener itemChangeListener;
    private CarInsuranceAdapter.OnBJMPChangeListener bjmpChangeListener;
    private CarInsuranceDOWrapper wrapper;
    private View itemView;

    public CarInsuranceAdapter.OnInsurancePlanChangeListener getOnItemChangeListener() {
        return itemChangeListener;
    }

    public void setOnItemChangeListener(CarInsuranceAdapter.OnInsurancePlanChangeListener mOnItemChangeListener) {
        this.itemChangeListener = mOnItemChangeListener;
    }

    public CarInsuranceAdapter.OnBJMPChangeListener getOnBJMPChangeListener() {
        return bjmpChangeListener;
    }

    public void setOnBJMPChangeListener(CarInsuranceAdapter.OnBJMPChangeListener mOnBJMPChangeListener) {
        this.bjmpChangeListener = mOnBJMPChangeListener;
    }

    public CarInsuranceViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mInsuranceTitle = (TextView) itemView.findViewById(R.id.scheme3_tv);
        mInsuranceIntroduceText = (TextView) itemView.findViewById(R.id.introduce_text);
        mPriceSpinner = (Spinner) itemView.findViewById(R.id.scheme_bs3_price_sp);
        mItemCheckBox = (CheckBox) itemView.findViewById(R.id.scheme_bs3_select_rbt);
        mBJMPSelect = (CheckBox) itemView.findViewById(R.id.scheme_bs3_nopay_rbt);
    }

    public void setData(final CarInsuranceDOWrapper w) {
        this.wrapper = w;
        mInsuranceTitle.setText(wrapper.carInsuranceDO.name);
        // An empty description leaves the text view unchanged, so a recycled row can still show
        // the previous plan's text.
        if (!TextUtils.isEmpty(w.carInsuranceDO.description)) {
            mInsuranceIntroduceText.setText(w.carInsuranceDO.description);
        }

        // The listener is attached before the setChecked call below, so binding fires it whenever
        // the box's current state differs from w.selected. That reports a change to
        // itemChangeListener during the bind itself; when the states already match, nothing in
        // this callback runs.
        mItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept on the wrapper, so a recycled row shows the user's choice when bound again.
                w.selected = isChecked;
                if (itemChangeListener != null) {
                    // The listener's isRemove argument gets the inverse of isChecked.
                    itemChangeListener.onChanged(!isChecked, w.getOriginalPlan());
                }

                // The BJMP checkbox's listener and visibility are set only here, so they change
                // only when the plan checkbox actually toggles.
                if (w.bjmpInsurancePlan != null) {
                    mBJMPSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean bjmpChecked) {
                            // BJMP changes are reported only while the plan is checked, so the
                            // setChecked(false) in the unchecked branch below reaches no listener.
                            if (bjmpChangeListener != null && mItemCheckBox.isChecked()) {
                                bjmpChangeListener.onChange(!bjmpChecked,w.bjmpInsurancePlan.code);
                            }
                        }
                    });
                    if (isChecked) {
                        mBJMPSelect.setVisibility(View.VISIBLE);
                        // Restores the BJMP option's stored choice when the plan is checked again;
                        // if the stored value is true and the box was unchecked, this fires the
                        // BJMP listener with onChange(false, code).
                        mBJMPSelect.setChecked(w.bjmpInsurancePlan.selected);
                    } else {
                        // Unchecking before hiding stops a hidden BJMP box from staying checked.
                        mBJMPSelect.setChecked(false);
                        mBJMPSelect.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mItemCheckBox.setChecked(w.selected);

        if (!ArrayUtil.isArrayEmpty(w.subItems)) {
            SelectSpinnerAdapter spinnerAdapter = new SelectSpinnerAdapter(w.subItems);
            mPriceSpinner.setAdapter(spinnerAdapter);
            mPriceSpinner.setVisibility(View.VISIBLE);

            // There is no break, so the last matching code wins. With no default item the
            // spinner keeps its first entry.
            for(int i=0;i<w.subItems.size();i++){
                if(w.defaultSelectItem != null && TextUtils.equals(w.subItems.get(i).code,w.defaultSelectItem.code)){
                    mPriceSpinner.setSelection(i);
                }
            }

            mPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Marks as selected exactly the plan items whose code equals the chosen
                    // sub-item's code and clears all others; for example, choosing an entry with
                    // code B sets selected true on items coded B and false on items coded A and C.
                    InsurancePlanDO plan = w.getOriginalPlan();
                    CarInsuranceItemDO ciido  = w.subItems.get(position);
                    for(InsurancePlanItemDO ipido:plan.items){
                        if(TextUtils.equals(ciido.code, ipido.code)){
                            ipido.selected = true;
                        }else{
                            ipido.selected = false;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // Rows without sub-items hide the spinner so it takes no space in the layout.
            mPriceSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Drops both listener references so this row reports no further changes.
     */
    public void onDestroy() {
        if (bjmpChangeListener != null) {
            bjmpChangeListener = null;
        }
        if (itemChangeListener != null) {
            itemChangeListener = null;
        }
    }

    /**
     * Feeds the wrapper's sub-items to the price spinner, showing each item's name; getView
     * inflates a new TextView on every call, and item ids are just positions.
     */
    public class SelectSpinnerAdapter extends BaseAdapter {

        private List<CarInsuranceItemDO> itemList;

        public SelectSpinnerAdapter(List<CarInsuranceItemDO> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.insurace_item, parent, false);
            view.setText(itemList.get(position).name);
            return view;
        }
    }
}
