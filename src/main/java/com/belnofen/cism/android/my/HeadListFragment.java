/*
 * Base for list screens topped by a two-line header. Subclasses set the first line with
 * setHeadTitle. Each delivered response is first handled by the base list, and then its
 * totalAmount, formatted as a price, is written into the second line.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.ListDataFragment;
import com.peltaria.response.Response;

public abstract class HeadListFragment extends ListDataFragment {

    private TextView totalAmountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root of the XML are not
        // applied.
        return inflater.inflate(R.layout.head_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up here rather than in onCreateView, and setData assumes this has already run.
        totalAmountText = (TextView) getView().findViewById(R.id.line2_text);
    }

    public void setHeadTitle(String text) {
        TextView title = (TextView) getView().findViewById(R.id.line1_text);
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }
    }

    @Override
    public void setData(Response data) {
        super.setData(data);
        totalAmountText.setText(InsuranceUtil.getPriceText(data.totalAmount));
    }
}
