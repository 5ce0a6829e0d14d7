/*
 * Result screen after a grab, showing a fixed countdown message and two buttons. One button
 * returns to the grab tab of the main screen; the other opens the offer detail for getId(). The
 * data hooks inherited from BaseDataActivity are left empty: setData ignores responses and the
 * request, parameter and response-class methods return null.
 */
package com.belnofen.cism.android.grab;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Map;

public class GrabResultActivity extends BaseDataActivity {
    public static final String ACTION = "android.intent.action.GRAB_RESULT";
    public static final String EXTRA_BOOLEAN_ISSUCCESS = "is_success";

    @ViewInject(R.id.count_time_text)
    private TextView countTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grab_result);
        // Fills the @ViewInject field; it must run after setContentView and before countTimeText
        // is used.
        ViewUtils.inject(this);
        // The fixed text "三小时" ("three hours") is inserted into offer_count_down, and the result
        // is parsed as HTML.
        countTimeText.setText(Html.fromHtml(getString(R.string.offer_count_down, "三小时")));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grab_button:
                JumpHelper.gotoMain(JumpHelper.Home.Grab, this, false);
                break;
            case R.id.offer_button:
                JumpHelper.gotoOfferDetail(getId());
                break;
        }
    }

    @Override
    public void setData(Response data) {

    }

    @Override
    public BasicRequest getReqeust() {
        return null;
    }

    @Override
    public Map<String, Object> getParam() {
        return null;
    }

    @Override
    public Class getResponseClass() {
        return null;
    }

}
