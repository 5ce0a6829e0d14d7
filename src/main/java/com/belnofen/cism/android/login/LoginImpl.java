/*
 * Implements the ILogin contract by treating a non-empty string stored under KEY_SESSION as the
 * logged-in state. LoginActivity writes that key after a successful login, and isLogin and login
 * read it. logout clears it only after the server confirms.
 */
package com.belnofen.cism.android.login;

import android.content.Intent;
import android.text.TextUtils;

import com.belnofen.cism.android.R;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.login.ILogin;
import com.peltaria.response.Response;

public class LoginImpl implements ILogin {
    public static final String KEY_SESSION = "key_session";

    @Override
    public String getSession() {
        return ConfigUtil.get(KEY_SESSION, "");
    }

    @Override
    public void login() {
        if (!isLogin()) {
            Intent intent = new Intent(LoginActivity.ACTION);
            // This flag is required because the activity is started from the Application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Globals.getApplication().startActivity(intent);
        }
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getSession());
    }

    @Override
    public boolean cleanSession() {
        // Overwrites the key rather than removing it, since the empty string is what isLogin
        // treats as logged out. Returns the result of ConfigUtil.save.
        return ConfigUtil.save(KEY_SESSION, "");
    }

    @Override
    public boolean needJumpLogin() {
        return true;
    }


    @Override
    public void logout() {
        logout(null);
    }

    @Override
    public void logout(final ApiCallBack apiCallBack) {

        // The logout call needs the current session, hence needLogin(true). The session is cleared
        // and the success toast shown only when the call succeeds; on failure the session is kept.
        // In both cases the caller's callback, if given, runs after the toast.
        Api api = ApiImpl.create("com.belnofen.cism.salesman.logout");
        api.setAPIVersion("1.0");
        api.needLogin(true);
        api.post(String.class, new ApiCallBack() {
            @Override
            public void onResult(boolean isSusess, Response response) {
                if (isSusess) {
                    cleanSession();
                    ToastUtils.showShort(R.string.log_out_success);
                } else {
                    ToastUtils.showShort(R.string.log_out_fail);
                }
                if (apiCallBack != null) {
                    apiCallBack.onResult(isSusess, response);
                }
            }
        });
    }
}
