/*
 * Static facade over the shared LoginCenter login object that forwards session, login, logout and
 * login-requirement queries to it. cleanSession does not forward: it stores an empty string under
 * key_session in ConfigUtil.
 */
package com.peltaria.basecompat.util;

import com.peltaria.api.ApiCallBack;
import com.peltaria.login.LoginCenter;

public class LoginUtil {
    public static final String KEY_SESSION = "key_session";

    /**
     * 获取 session
     */
    public static String getSession(){
        return LoginCenter.getLogin().getSession();
    }

    public static void login() {
        LoginCenter.getLogin().login();
    }

    public static boolean isLogin() {
        return LoginCenter.getLogin().isLogin();
    }

    public static boolean cleanSession(){
        return ConfigUtil.save(KEY_SESSION, "");
    }


    public static void logout() {
        logout(null);
    }

    public static void logout(ApiCallBack callBack) {
        LoginCenter.getLogin().logout(callBack);
    }

    /**
     * 根据app业务，当前是否要通过登录接口获取session
     */
    public static boolean needJumpLogin() {
        return LoginCenter.getLogin().needJumpLogin();
    }
}
