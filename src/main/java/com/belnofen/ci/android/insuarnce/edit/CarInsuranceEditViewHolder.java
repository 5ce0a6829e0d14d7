/*
 * Shows one insurance row with its name, an optional default selection, a bjmp marker and an
 * editable price, and writes typed prices back into the bound wrapper. setData fills the views and
 * attaches a fresh TextWatcher. That watcher reads the holder's current wrapper field and
 * priceChangeListener each time the text changes, so both must be set before the user types. A
 * null wrapper hides the whole row.
 */
package com.belnofen.ci.android.insuarnce.edit;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.cism.android.R;

public class CarInsuranceEditViewHolder extends RecyclerView.ViewHolder {

    private CarInsuranceDOWrapper wrapper;

    private View itemView;

    private TextView insuranceNameView;
    private EditText priceEdit;
    private TextView bjmpTextView;
    private TextView selectTextView;
    private TextWatcher priceWatcher;

    /**
     * Set by the adapter right after construction and read on every price change; if it is null,
     * edits still update the wrapper but no listener is notified.
     */
    private CarInsuranceDetailView.OnPriceChangeListener priceChangeListener;

    public CarInsuranceDetailView.OnPriceChangeListener getOnPriceChangeListener() {
        return priceChangeListener;
    }

    public void setOnPriceChangeListener(CarInsuranceDetailView.OnPriceChangeListener onPriceChangeListener) {
        priceChangeListener = onPriceChangeListener;
    }


    public CarInsuranceEditViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.insuranceNameView = (TextView) itemView.findViewById(R.id.insurance_name);
        this.selectTextView = (TextView) itemView.findViewById(R.id.select_text);
        this.bjmpTextView = (TextView) itemView.findViewById(R.id.bjmp_text);
        this.priceEdit = (EditText) itemView.findViewById(R.id.price_edit);
    }

    public void setData(final CarInsuranceDOWrapper wrapper) {
        if (wrapper != null) {
            this.itemView.setVisibility(View.VISIBLE);
            this.wrapper = wrapper;
            this.insuranceNameView.setText(this.wrapper.carInsuranceDO.name);
            if (this.wrapper.defaultSelectItem != null) {
                this.selectTextView.setVisibility(View.VISIBLE);
                this.selectTextView.setText(this.wrapper.defaultSelectItem.name);
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the row's layout does not
                // shift whether or not a default selection exists.
                this.selectTextView.setVisibility(View.INVISIBLE);
            }

            if (this.wrapper.bjmpInsurancePlan != null) {
                this.bjmpTextView.setVisibility(View.VISIBLE);
            } else {
                this.bjmpTextView.setVisibility(View.INVISIBLE);
            }

            // A recycled holder drops the watcher of its last bind, so each keystroke runs one.
            this.priceEdit.removeTextChangedListener(priceWatcher);
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text, or text that is not yet a number such as a lone "." or "-", is
                    // ignored, so the previously stored price is kept.
                    if (!TextUtils.isEmpty(s.toString())) {
                        double price;
                        try {
                            price = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Reads the holder's wrapper field rather than the parameter; these are
                        // the same object, since each bind installs a new watcher. For code "ccs"
                        // the typed price also becomes the sale price, while other codes leave
                        // salePrice untouched.
                        CarInsuranceEditViewHolder.this.wrapper.getOriginalPlan().originalPrice =  price;
                        if(TextUtils.equals(CarInsuranceEditViewHolder.this.wrapper.carInsuranceDO.code,"ccs")) {
                            CarInsuranceEditViewHolder.this.wrapper.getOriginalPlan().salePrice = price;
                        }
                        if(priceChangeListener!=null) {
                            // Called with fixed zero arguments, whatever price was typed.
                            priceChangeListener.price(0, 0);
                        }
                    }
                }
            };
            // Attached before the setText below, so the bind's own setText also runs
            // afterTextChanged. An empty text does nothing, while a price text that parses is
            // written back to originalPrice and the listener is notified.
            this.priceEdit.addTextChangedListener(priceWatcher);

            // A null, zero or negative price shows an empty field instead of a number; for
            // example, an originalPrice of 0 gives "".
            if(this.wrapper.getOriginalPlan().originalPrice !=null && this.wrapper.getOriginalPlan().originalPrice>0){
                priceEdit.setText(CharUtil.getPriceText(this.wrapper.getOriginalPlan().originalPrice,false));
            }else{
                priceEdit.setText("");
            }

            // Runs after the defaultSelectItem check so that, for a plan coded bjmp, it overrides
            // that result and hides the selection text.
            if(TextUtils.equals(this.wrapper.getOriginalPlan().code,"bjmp")){
                selectTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            // GONE removes the row's space entirely, unlike the INVISIBLE used for the single
            // views above.
            this.itemView.setVisibility(View.GONE);
        }
    }

}
