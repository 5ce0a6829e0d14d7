/*
 * Changes the password with a request sent with NEED_LOGIN set. Any click validates the three
 * fields, storing the current and new password, and then starts the base class request with the
 * oldPass and newPass parameters from getParam. Success toasts and finishes. On failure, an extra
 * toast appears only when the error text is exactly "password wrong".
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseDataActivity {

    public static final String ACTION = "android.intent.action.CHANGE_PASS";

    @ViewInject(R.id.current_pass_edit)
    private EditText currentPassEdit;

    @ViewInject(R.id.new_pass_edit)
    private EditText newPassEdit;

    @ViewInject(R.id.repeat_pass_edit)
    private EditText repeatPassEdit;

    /**
     * Filled only by validateInput, so getParam depends on validation having run first; until then
     * both fields stay null.
     */
    private String currentPassword;

    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_change_pass);
        ViewUtils.inject(this);
    }

    /**
     * The view id is not checked, so any view routed here submits the form.
     */
    public void onClick(View v) {
        if (validateInput()) {
            request();
        }
    }

    /**
     * This validates input and also stores both passwords in fields for getParam. The current and
     * the new password must be non-empty, and the new password must equal the repeat.
     */
    private boolean validateInput() {
        currentPassword = currentPassEdit.getText().toString();
        newPassword = newPassEdit.getText().toString();
        String repeatPass = repeatPassEdit.getText().toString();
        if (TextUtils.isEmpty(currentPassword)) {
            ToastUtils.showShort("请输入当前密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入新密码");
        } else if (!TextUtils.equals(newPassword, repeatPass)) {
            // Passwords are compared and sent untrimmed, so spaces count. An empty repeat with a
            // non-empty new password fails this comparison, so the repeat field needs no separate
            // emptiness check.
            ToastUtils.showShort("新密码两次输入不一致，请重新输入");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean needRequestWhenLoad() {
        return false;
    }

    @Override
    public void setData(Response data) {
        ToastUtils.showShort("修改成功");
        finish();
    }

    @Override
    public void onFail(Response response) {
        // The base handling runs first. Any other error message gets no extra toast here.
        super.onFail(response);
        if (!TextUtils.isEmpty(response.errorMessage)) {
            if (TextUtils.equals(response.errorMessage, "password wrong")) {
                ToastUtils.showShort("当前密码错误，请重新输入");
            }
        }
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest basicRequest = new BasicRequest();
        basicRequest.apiName = "com.belnofen.cism.salesman.modifyPass";
        basicRequest.NEED_LOGIN = true;
        return basicRequest;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("oldPass", currentPassword);
        map.put("newPass", newPassword);
        return map;
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }
}
