/*
 * Shows one inquiry parsed from a JSON string extra: plan type, band, plan detail, expiry
 * countdown and a line with the grab count. onCreate must call ViewUtils.inject after
 * setContentView and before showDetail, because showDetail writes to the annotated view fields.
 * The grab button passes the parsed inquiry to JumpHelper.gotoGrab. When isIGrab is true,
 * showDetail disables and restyles that button.
 */
package com.belnofen.cism.android.grab;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.view.ExpiredTimeView;

public class GrabDetailActivity extends BaseActivity {
    @ViewInject(R.id.time)
    private ExpiredTimeView expiredTimeView;
    @ViewInject(R.id.carinsurance_detail)
    private CarInsuranceDetailView carInsuranceDetail;
    @ViewInject(R.id.car_band)
    private TextView carBandText;
    @ViewInject(R.id.insurance_type_text)
    private TextView insuranceTypeText;
    @ViewInject(R.id.grab_count)
    private TextView grabCountText;
    @ViewInject(R.id.grab_button)
    private ImageView grabButton;

    private InquiryVO inquiry;

    public static final String ACTION = "android.intent.action.GRAB_DETAIL";
    /**
     * Same key that getGrabDetail reads as a literal.
     */
    public static final String GRAB_EXTRA = "grab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grab_detail_new);
        ViewUtils.inject(this);
        inquiry = getGrabDetail();
        showDetail(inquiry);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grab_button:
                JumpHelper.gotoGrab(inquiry);
                break;
        }
    }

    /**
     * A null inquiry leaves every view as laid out.
     */
    private void showDetail(InquiryVO inquiryVO) {
        if (inquiryVO != null) {
            insuranceTypeText.setText(InsuranceUtil.getPlanType(inquiryVO.planType));
            // The two inner conditions are exact complements, so a positive count always shows one
            // of two texts. For example, grabCount 3 with minSalePrice 120 uses
            // grab_count_with_price. grabCount 3 with a null or zero price uses
            // grab_count_no_price. A count of 0 or less shows grab_zero.
            if (inquiryVO.grabCount > 0) {
                if (inquiryVO.minSalePrice != null && inquiryVO.minSalePrice > 0) {
                    // The formatted resource string is parsed as HTML, so markup in it renders as
                    // styled text.
                    grabCountText.setText(Html.fromHtml(Globals.getApplication().getString(R.string.grab_count_with_price,
                            inquiryVO.grabCount, CharUtil.getPriceText(inquiryVO.minSalePrice, false))));
                } else if (inquiryVO.minSalePrice == null || inquiryVO.minSalePrice <= 0) {
                    grabCountText.setText(Html.fromHtml(Globals.getApplication().getString(R.string.grab_count_no_price,
                            inquiryVO.grabCount)));
                }
            } else {
                grabCountText.setText(getString(R.string.grab_zero));
            }
            // The countdown is started only when an expiry time is present.
            if (inquiryVO.expiredTime != null) {
                expiredTimeView.setExpiredTime(inquiryVO.expiredTime.getTime());
            }
            if (inquiryVO.isIGrab) {
                showGrabDone();
            }
            carBandText.setText(inquiryVO.band);
            carInsuranceDetail.setMode(CarInsuranceDetailView.Mode.Normal);
            carInsuranceDetail.setInsurancePlanDetail(inquiryVO.planDetail);
        }
    }

    /**
     * Makes the grab button unclickable, swaps its image and recolours the two divider lines with
     * the grab_result_line colour.
     */
    private void showGrabDone() {
        grabButton.setClickable(false);
        grabButton.setImageResource(R.drawable.button_order_pray);
        findViewById(R.id.line1).setBackgroundColor(getResources().getColor(R.color.grab_result_line));
        findViewById(R.id.line2).setBackgroundColor(getResources().getColor(R.color.grab_result_line));
    }

    /**
     * Unlike GrabActivity, the extra's toString() is parsed as JSON into a new InquiryVO. The
     * method returns null when there is no intent or no extra.
     */
    public InquiryVO getGrabDetail() {
        InquiryVO inquiry = null;
        if (getIntent() != null) {
            Object extrea = getIntent().getExtras().get("grab");
            if (extrea != null) {
                inquiry = JSON.parseObject(extrea.toString(), InquiryVO.class);
            }
        }
        return inquiry;
    }
}
