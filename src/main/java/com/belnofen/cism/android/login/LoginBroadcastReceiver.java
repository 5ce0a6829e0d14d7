/*
 * Base receiver for the login announcement: it ignores any other action and passes the id and
 * session extras, empty when absent, to the subclass's onLogin.
 */
package com.belnofen.cism.android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 登录成功后的回调
 */
public abstract class LoginBroadcastReceiver extends BroadcastReceiver {
    public final static String EXTRA_ID = "extra_id";
    public final static String EXTRA_SESSION_ID = "extra_session_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(LoginBroadcastManager.LOGIN_ACTION, intent.getAction())) {
            onLogin(intent.getExtras().getString(EXTRA_ID, ""), intent.getExtras().getString(EXTRA_SESSION_ID, ""));
        }
    }

    /**
     * Runs on the main thread, where local broadcasts are delivered, with the values sent by
     * LoginBroadcastManager.sendLoginBroadCast.
     */
    public abstract void onLogin(String id, String session);
}
