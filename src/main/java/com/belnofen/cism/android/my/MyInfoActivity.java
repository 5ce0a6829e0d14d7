/*
 * Shows the logged-in salesman's profile with sensitive numbers partly masked, and offers a
 * confirmed logout. setData keeps a Response only when its data is a SalesmanDO; it stores it in
 * salesman and fills the views through showSalesman. getReqeust, getParam and getResponseClass
 * describe the login-required request and the expected type. Logout runs through a ConfirmDialog:
 * the log_out button creates it, the dismiss listener closes it, and the logout listener closes it
 * and calls LoginUtil.logout, which exits the application on success.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.SalesmanDO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.YHCXBusinessApplication;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.view.ConfirmDialog;
import com.peltaria.api.ApiCallBack;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.LoginUtil;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.image.OSSImageView;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Map;

public class MyInfoActivity extends BaseDataActivity {
    public static final String ACTION = "android.intent.action.MY_INFO";

    @ViewInject(R.id.name_text)
    private TextView nameText;

    @ViewInject(R.id.phone_number_text)
    private TextView phoneNumberText;

    @ViewInject(R.id.qualify_text)
    private TextView qualificationText;

    @ViewInject(R.id.head_image)
    private OSSImageView headImage;

    @ViewInject(R.id.id_text)
    private TextView idCardText;

    @ViewInject(R.id.zhanye_number_text)
    private TextView practiceText;

    @ViewInject(R.id.sale_company_text)
    private TextView saleCompanyText;


    /**
     * Set only by setData; showSalesman reads it without a null check, so it must run after the
     * assignment.
     */
    private SalesmanDO salesman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info);
        ViewUtils.inject(this);
    }

    @Override
    public void setData(Response response) {
        if (response.data != null && response.data instanceof SalesmanDO) {
            salesman = (SalesmanDO) response.data;
            showSalesman();
        }
    }

    private void showSalesman() {
        // The head image keeps its layout default when logo is null or empty; the text fields are
        // set even if their values are null.
        if (!TextUtils.isEmpty(salesman.logo)) {
            headImage.setOSSFilepath(salesman.logo);
        }
        nameText.setText(salesman.name);
        // Each masked field passes its own pair of counts to hideMiddle: 3 and 4 for the phone, 4
        // and 3 for the ID card, 5 and 3 for the qualification, and 10 and 3 for the practice
        // number.
        phoneNumberText.setText(CharUtil.hideMiddle(salesman.cellPhoneNumber, 3, 4));
        idCardText.setText(CharUtil.hideMiddle(salesman.idCard, 4, 3));
        qualificationText.setText(CharUtil.hideMiddle(salesman.qualification, 5, 3));
        practiceText.setText(CharUtil.hideMiddle(salesman.practice, 10, 3));
        saleCompanyText.setText(salesman.saleCompanyName);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_out:
                // A new dialog is built on each tap and stored in logoutDialog, which both
                // listeners dismiss. The listeners are field initializers, so they already exist
                // when the dialog is built.
                logoutDialog = new ConfirmDialog(this, "退出提示", "确认要退出吗？", dismissListener, logoutListener);
                logoutDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both listeners; it is null until the first log_out tap, and that tap is the only
     * place the dialog is shown.
     */
    private ConfirmDialog logoutDialog;
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logoutDialog.dismiss();
        }
    };

    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog closes before the network call, so the outcome is reported only by toast.
            logoutDialog.dismiss();
            LoginUtil.logout(new ApiCallBack() {
                @Override
                public void onResult(boolean success, Response response) {
                    if (success) {
                        ((YHCXBusinessApplication)Globals.getApplication()).exit();
                        ToastUtils.showShort("成功退出");
                    } else {
                        ToastUtils.showShort("退出失败");
                    }
                }


            });
        }
    };

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.salesman.myInfo";
        request.NEED_LOGIN = true;

        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        return null;
    }

    @Override
    public Class getResponseClass() {
        return SalesmanDO.class;
    }
}
