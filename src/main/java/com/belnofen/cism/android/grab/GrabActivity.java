/*
 * Lets the user pick one or more insurance companies for an inquiry received as the "grab" extra
 * and submit them in one grab request. onCreate reads the inquiry, starts the countdown from its
 * expiry time when one is set, and fills the list with every configured company. The confirm
 * button only calls request() once the adapter reports at least one checked company. getReqeust
 * and getParam describe that call. setData hides the progress, then opens the offer tab of the
 * main screen on success or toasts the error code and message.
 */
package com.belnofen.cism.android.grab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;
import com.peltaria.view.ExpiredTimeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen where the user picks insurance companies for the inquiry passed under the "grab" extra,
 * then sends the "com.belnofen.cism.offer.grab" request.
 */
public class GrabActivity extends BaseDataActivity {
    private ListView companyList;
    private ExpiredTimeView expiredTimeView;
    private InsuranceCompanyAdapter companyAdapter;

    /**
     * Read from the intent extras in onCreate and used again in getParam for the inquiry id.
     */
    private InquiryVO inquiry;

    public static final String ACTION = "android.intent.action.GRAB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_componey_list);
        this.inquiry = getGrabDetail();
        companyList = (ListView) findViewById(R.id.insurance_company_list);
        expiredTimeView = (ExpiredTimeView) findViewById(R.id.time);
        // The countdown is formatted with the grab_wait_time string; without an expiry time the
        // view keeps whatever it shows by default.
        expiredTimeView.setShowType(ExpiredTimeView.ShowType.COMMO);
        expiredTimeView.setFormatString(getString(R.string.grab_wait_time));
        if (inquiry.expiredTime != null) {
            expiredTimeView.setExpiredTime(inquiry.expiredTime.getTime());
        }
        // Checked state lives in the adapter, so getParam and hasCheckedCompany both read the
        // selection from it.
        companyAdapter = new InsuranceCompanyAdapter(InsuranceCompanyConfig.getInstance().getAllCompanys());
        companyList.setAdapter(companyAdapter);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_click:
                if (hasCheckedCompany()) {
                    request();
                }
                break;
        }
    }

    /**
     * Returns false and shows a short toast asking for at least one company when nothing is
     * checked, so no request is sent.
     */
    private boolean hasCheckedCompany() {
        boolean hasSelect = true;
        if (companyAdapter.getCheckedCompanys().size() <= 0) {
            ToastUtils.showShort("至少要选择一个保险公司");
            hasSelect = false;
        }
        return hasSelect;
    }

    @Override
    public boolean needRequestWhenLoad() {
        // Returns false; in this class request() is called only from the confirm button.
        return false;
    }

    @Override
    public void setData(Response data) {
        // Acts only on responses whose apiName matches the one set in getReqeust; other responses
        // are ignored here.
        if (TextUtils.equals(data.apiName, "com.belnofen.cism.offer.grab")) {
            dismiss();
            if (data.success) {
                ToastUtils.showShort(R.string.grab_success);
                JumpHelper.gotoMain(JumpHelper.Home.Offer, this);
            } else {
                ToastUtils.showShort(data.errorCode + "," + data.errorMessage);
            }
        }
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.offer.grab";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> param = new HashMap<>();
        // The company ids come from the adapter in the order they were checked, e.g. checking ids
        // 7 then 3 sends [7, 3].
        param.put("id", inquiry.id);
        param.put("insuranceCompanyIds", companyAdapter.getCheckedCompanyIds());
        return param;
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }

    /**
     * Returns null when there is no intent or no "grab" extra; otherwise the extra is cast
     * directly to InquiryVO.
     */
    public InquiryVO getGrabDetail() {
        InquiryVO inquiry = null;
        if (getIntent() != null) {
            Object extrea = getIntent().getExtras().get("grab");
            if (extrea != null) {
                inquiry = (InquiryVO) extrea;
            }
        }
        return inquiry;
    }
}
