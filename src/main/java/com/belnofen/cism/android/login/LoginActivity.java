/*
 * Collects a phone number and password, sends them to the salesman login API, and on a reply
 * stores the session and profile, announces the login and opens the main screen.
 * needRequestWhenLoad returns false, so the inherited request() runs only from onClick, once
 * validateInput passes. getReqeust, getParam and getResponseClass describe the call, and setData
 * and onFail take its outcome. The reply is kept as a string, so setData pulls each field out by
 * its key.
 */
package com.belnofen.cism.android.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.dataobject.SalesmanDO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseDataActivity {
    public final static String ACTION = "android.intent.action.LOGIN_YHCX_BIZ";


    @ViewInject(R.id.phone_number_edit)
    private EditText phoneNumberEdit;

    @ViewInject(R.id.password_edit)
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ViewUtils.inject(this);
    }

    /**
     * No request is sent on load. request() runs only from onClick, after validateInput passes.
     */
    @Override
    public boolean needRequestWhenLoad() {
        return false;
    }

    @Override
    public void setData(Response response) {
        // When data is null nothing happens here: no toast, no navigation, and the screen stays
        // open.
        if(response.data!=null){
            // id and session fall back to empty strings when their keys are missing; an empty
            // stored session makes LoginImpl.isLogin report false afterwards.
            String id="";
            Object obj=StringUtils.getObjectFromJson(response.data.toString(),"id");
            if (obj!=null){
                id=obj.toString();
            }

            String session="";
            obj=StringUtils.getObjectFromJson(response.data.toString(),"sessionId");
            if (obj!=null){
                session=obj.toString();
            }

            obj=StringUtils.getObjectFromJson(response.data.toString(),"salesman");
            // The profile is saved only when the value under salesman is an org.json JSONObject;
            // it is re-serialised and parsed into SalesmanDO.
            if(obj != null && obj instanceof JSONObject){
                UserUtil.saveUserInfo(JSON.parseObject(obj.toString(), SalesmanDO.class));
            }
            // The session is stored before the broadcast, so receivers that call
            // LoginImpl.getSession in onLogin already see the new value.
            ConfigUtil.save(LoginImpl.KEY_SESSION,session);
            LoginBroadcastManager.sendLoginBroadCast(id,session);
            ToastUtils.showShort("登录成功");
            JumpHelper.gotoMain(JumpHelper.Home.Grab,this);
            // Finishing removes the login screen, so going back from the main screen does not
            // return to it.
            finish();
        }

    }

    @Override
    public void onFail(Response response) {
        super.onFail(response);
        // A generic retry toast is shown only when the reply carries no error message of its own.
        if(TextUtils.isEmpty(response.errorMessage)){
            ToastUtils.showShort("登录失败，请重试");
        }
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.click_button:
                if(validateInput()){
                    request();
                }
                break;

        }
    }

    /**
     * Checks the phone first, then the password, and shows a toast for the first failure only.
     * Returns true only when the phone is non-empty and passes StringUtils.isPersonalMoblieNO and
     * the password is non-empty.
     */
    private boolean validateInput(){
        boolean isParamValidate = false;
        String phone = getPhoneNumber();
        String psw = getPassword();
        if(TextUtils.isEmpty(phone) || !StringUtils.isPersonalMoblieNO(phone)){
           ToastUtils.showShort("请输入正确的手机号码");
        }else{
            if(TextUtils.isEmpty(psw)){
                ToastUtils.showShort("请输入密码");
            }else {
                isParamValidate = true;
            }
        }
        return isParamValidate;
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.salesman.login";
        // Marked as not needing login, because no session exists until this call succeeds.
        request.NEED_LOGIN = false;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> param = new HashMap<String, Object>();
        // The fields are read again when the parameters are built, not taken from the values
        // validateInput checked.
        param.put("username",getPhoneNumber());
        param.put("password",getPassword());
        return param;
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }


    private String getPhoneNumber(){
        return phoneNumberEdit.getText().toString();
    }

    private String getPassword(){
        return passwordEdit.getText().toString();
    }


}
