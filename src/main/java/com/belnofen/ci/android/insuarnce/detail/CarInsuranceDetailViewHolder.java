/*
 * Binds one insurance row for any of the three detail layouts. Views a layout lacks stay null, and
 * each step checks for them. setData stores the wrapper and binds it, and setMode rebinds the
 * stored wrapper: Normal shows the default choice as text, Edit shows a spinner. Binding marks the
 * wrapper selected and fills the title, the sub-item summary on "bjmp" rows, the choice spinner,
 * the sale price and the extra price taken from mCCSCarInsuranceDO. A spinner pick is written back
 * into the wrapper's original plan.
 */
package com.belnofen.ci.android.insuarnce.detail;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnofen.ci.android.insuarnce.CarInsuranceAdapter;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.CarInsuranceItemDO;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.InsurancePlanItemDO;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.util.Globals;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceDetailViewHolder extends RecyclerView.ViewHolder {


    /**
     * The same view the superclass holds, kept here for the visibility changes made during
     * binding.
     */
    private View itemView;
    public CheckBox mItemCheckBox;
    public TextView mInsuranceTitle;
    public CheckBox mBJMPSelect;
    public Spinner mPriceSpinner;
    private TextView priceTextView;
    private TextView selectTextView;
    public TextView mCCSPriceTextView;
    private TextView bjmpSubItemsTextView;

    private CarInsuranceDetailView.Mode mode = CarInsuranceDetailView.Mode.Normal;

    /**
     * The wrapper setMode rebinds from, and the one the price and check-box steps read.
     * bindWrapper also stores it in boundWrapper.
     */
    private CarInsuranceDOWrapper dataWrapper;

    //绑定在当前ItemView上的
    private CarInsuranceDOWrapper boundWrapper;

    private CarInsuranceAdapter.OnInsurancePlanChangeListener itemChangeListener;

    private CarInsuranceAdapter.OnBJMPChangeListener bjmpChangeListener;

    public CarInsuranceDetailViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mItemCheckBox = (CheckBox) itemView.findViewById(R.id.scheme_bs3_select_rbt);
        mInsuranceTitle = (TextView) itemView.findViewById(R.id.scheme3_tv);
        // The check box exists only in some layouts and starts INVISIBLE. updateBjmpCheckBox and
        // the price step set it again on each bind.
        View view = itemView.findViewById(R.id.scheme_bs3_nopay_rbt);
        if(view != null){
            mBJMPSelect = (CheckBox) view;
            mBJMPSelect.setVisibility(View.INVISIBLE);
        }

        View spView = itemView.findViewById(R.id.scheme_bs3_price_sp);
        if(spView != null){
            mPriceSpinner = (Spinner) spView;
        }

        View priceTextView = itemView.findViewById(R.id.price_text);
        if(priceTextView != null){
            this.priceTextView = (TextView) priceTextView;
        }

        View selectTextView = itemView.findViewById(R.id.select_text);
        if(selectTextView != null){
            this.selectTextView = (TextView) selectTextView;
        }

        View ccsPriceTextView = itemView.findViewById(R.id.price_ccs_text);

        if (ccsPriceTextView != null) {
            mCCSPriceTextView = (TextView) ccsPriceTextView;
        }

        View subItemTextView = itemView.findViewById(R.id.bjmp_sub_items_text);

        if (subItemTextView != null) {
            bjmpSubItemsTextView = (TextView) subItemTextView;
        }
    }

    public CarInsuranceDetailView.Mode getMode() {
        return mode;
    }

    /**
     * Rebinding creates a new spinner adapter and reselects the sub-item that matches
     * defaultSelectItem, so the spinner shows that default again.
     */
    public void setMode(CarInsuranceDetailView.Mode mode) {
        this.mode = mode;
        if(dataWrapper != null){
            setData(dataWrapper);
        }
    }

    /**
     * 设置此Item的数据
     *
     * @param wrapper
     */
    public void setData(CarInsuranceDOWrapper wrapper) {
        dataWrapper = wrapper;
        bindWrapper(dataWrapper);
    }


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

    private void bindWrapper(final CarInsuranceDOWrapper wrapper) {
        boundWrapper = wrapper;
        if (boundWrapper == null) {
            itemView.setVisibility(View.GONE);
        } else {
            // Every bound wrapper is flagged selected, whatever state it had before.
            boundWrapper.selected = true;
            // The summary appears only on a "bjmp" row whose layout has the text view and whose
            // getSubItems() is non-empty. Null entries are skipped, so the count is of non-null
            // items: four sub-items with one null show 3. The dialog later gets this same filtered
            // list.
            if(TextUtils.equals(wrapper.carInsuranceDO.code,"bjmp") && bjmpSubItemsTextView != null && !ArrayUtil.isArrayEmpty(wrapper.getSubItems())) {

                final List<CarInsuranceItemDO> selectedItems = new ArrayList<CarInsuranceItemDO>();

                for ( int i = 0; i < wrapper.getSubItems().size();i++) {
                    CarInsuranceItemDO item = wrapper.getSubItems().get(i);
                    if(item != null) {
                        selectedItems.add(item);
                    }
                }

                // The count is passed as a string argument to the format resource, and the
                // formatted text is then parsed as HTML.
                String textTemplate = Globals.getApplication().getString(R.string.bjmp_choosen_items,"" + selectedItems.size());
                bjmpSubItemsTextView.setText(Html.fromHtml(textTemplate));
                bjmpSubItemsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSubItemsDialog(v.getContext(),selectedItems);
                    }
                });
            }

            mInsuranceTitle.setText(wrapper.carInsuranceDO.name);
            // The per-row check box is always hidden in this binding.
            mItemCheckBox.setVisibility(View.GONE);
            updateBjmpCheckBox();
            //绑定价格
            if(!ArrayUtil.isArrayEmpty(wrapper.subItems) && mPriceSpinner != null){
                //绑定显示文字
                if(mode == CarInsuranceDetailView.Mode.Normal && selectTextView != null  && wrapper.defaultSelectItem != null){
                    // In Normal mode this branch runs only when the text view and a default item
                    // exist. Normal mode without a default leaves both views as the previous bind
                    // left them.
                    selectTextView.setVisibility(View.VISIBLE);
                    selectTextView.setText(wrapper.defaultSelectItem.name);
                    mPriceSpinner.setVisibility(View.GONE);
                }else if(mode == CarInsuranceDetailView.Mode.Edit){
                    if(selectTextView != null) {
                        selectTextView.setVisibility(View.GONE);
                    }
                    mPriceSpinner.setVisibility(View.VISIBLE);
                }
                // The adapter is set in both modes, so the selection is kept even while the
                // spinner is hidden.
                mPriceSpinner.setAdapter(new SelectSpinnerAdapter(wrapper.subItems));
                // Selects the last sub-item whose code matches the default; with no default the
                // spinner keeps its first sub-item.
                for(int i = 0;i < wrapper.subItems.size();i++){
                    if(wrapper.defaultSelectItem != null && TextUtils.equals(wrapper.subItems.get(i).code,wrapper.defaultSelectItem.code)){
                        mPriceSpinner.setSelection(i);
                    }
                }
                // 设置选中时候的事件响应
                mPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes wrapper.subItems, which is the same list the
                        // spinner adapter shows. Each plan item becomes selected only if its code
                        // equals the picked sub-item's code. Example: picking B among plan items
                        // [A, B, C] leaves only B selected.
                        InsurancePlanDO planDO = wrapper.getOriginalPlan();
                        CarInsuranceItemDO itemDO = wrapper.subItems.get(position);
                        for(InsurancePlanItemDO ipido:planDO.items){
                            if(TextUtils.equals(itemDO.code,ipido.code)){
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
            }else{
                if(mPriceSpinner != null){
                    mPriceSpinner.setVisibility(View.GONE);
                }
                // With no spinner data, the choice text is hidden only when there is no default.
                // With a default it keeps its previous visibility and text.
                if(selectTextView != null && wrapper.defaultSelectItem == null){
                    selectTextView.setVisibility(View.INVISIBLE);
                }
            }

            // The price shows only when the sale price is non-null and above zero. In that case
            // the bjmp check box is forced INVISIBLE, overriding what updateBjmpCheckBox set.
            if(priceTextView != null && dataWrapper.getOriginalPlan().salePrice != null && dataWrapper.getOriginalPlan().salePrice > 0){
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.setText(CharUtil.getPriceText(dataWrapper.getOriginalPlan().salePrice,true));
                if(mBJMPSelect != null){
                    mBJMPSelect.setVisibility(View.INVISIBLE);
                }
            }else if(priceTextView != null){
                priceTextView.setVisibility(View.INVISIBLE);
            }

            // This dereferences mCCSCarInsuranceDO whenever the layout has the price_ccs_text
            // view, so such rows must carry an attached wrapper. If its price is positive, that
            // price is shown. Otherwise a "jqx" row with its own positive price shows "0.00", and
            // one without a positive price hides the view.
            if (mCCSPriceTextView != null && dataWrapper.mCCSCarInsuranceDO.getOriginalPlan().salePrice != null
                && dataWrapper.mCCSCarInsuranceDO.getOriginalPlan().salePrice > 0) {
                mCCSPriceTextView.setVisibility(View.VISIBLE);
                mCCSPriceTextView.setText(CharUtil.getPriceText(dataWrapper.mCCSCarInsuranceDO.getOriginalPlan().salePrice,true));
            }else if (mCCSPriceTextView != null && TextUtils.equals(wrapper.getOriginalPlan().code, "jqx")) {
                if(wrapper.getOriginalPlan().salePrice != null && wrapper.getOriginalPlan().salePrice > 0){
                    mCCSPriceTextView.setText("0.00");
                    mCCSPriceTextView.setVisibility(View.VISIBLE);
                } else {
                    mCCSPriceTextView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows the given items in a grid inside a dialog built from BJMPSubItemAdapter. Touching
     * outside the dialog closes it, and the dialog is not kept.
     */
    private void showSubItemsDialog(Context context,List<CarInsuranceItemDO> items) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.bjmp_sub_item_pop, null);

        GridView gridView = (GridView)dialogView.findViewById(R.id.grid_view);

        BJMPSubItemAdapter adapter = new BJMPSubItemAdapter(items);
        gridView.setAdapter(adapter);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Reads dataWrapper, so it depends on setData having stored one. With no bjmp plan the box is
     * GONE. Otherwise it is visible and checked only when that plan is selected, and GONE when it
     * is not.
     */
    private void updateBjmpCheckBox() {
        if (dataWrapper.bjmpInsurancePlan == null) {
            if(mBJMPSelect != null){
                mBJMPSelect.setVisibility(View.GONE);
            }
            return;
        }
        if(mBJMPSelect != null){
            mBJMPSelect.setVisibility(dataWrapper.bjmpInsurancePlan.selected ? View.VISIBLE : View.GONE);
            mBJMPSelect.setChecked(dataWrapper.bjmpInsurancePlan.selected);
        }
    }

    /**
     * Drops both listeners, so later row events call back into nothing.
     */
    public void onDestroy(){
        if(bjmpChangeListener != null){
            bjmpChangeListener = null;
        }
        if(itemChangeListener != null){
            itemChangeListener = null;
        }
    }

    /**
     * Lists the spinner entries by name and inflates a new view on each call. BaseAdapter's
     * getDropDownView delegates to getView, so the dropdown uses this same view.
     */
    public class SelectSpinnerAdapter extends BaseAdapter {

        private List<CarInsuranceItemDO> items;

        public SelectSpinnerAdapter(List<CarInsuranceItemDO> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TextView view = (TextView) inflater.inflate(R.layout.insurace_item, null, false);
            view.setText(items.get(position).name);
            return view;
        }
    }
}
