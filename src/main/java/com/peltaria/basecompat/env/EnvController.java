/*
 * Keeps the selected environment name in default preferences under the key current_en, defaulting
 * to OnLine, and ties each environment to a display locale. initEnv reapplies the stored locale at
 * startup, and getCurrentEnv and getCheckPosition read the stored name back. The String form of
 * setEnv applies the new locale, stores the name and then asks a BaseApplication to exit. Names
 * are compared as exact strings, so a missing or unknown value is treated as OnLine.
 */
package com.peltaria.basecompat.env;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.peltaria.basecompat.BaseApplication;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.Globals;

import java.util.Locale;

public class EnvController {
    public static final String ONLINE = "OnLine";
    public static final String PRE = "Pre";
    public static final String DAILY = "Daily";
    /**
     * Order matches getCheckPosition: OnLine is index 0, Pre 1 and Daily 2.
     */
    public final static String[] ENVS = new String[]{ONLINE, PRE, DAILY};

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static EnvController instance = new EnvController();

    private EnvController() {
    }

    public static EnvController getInstance() {
        return instance;
    }

    public void initEnv() {
        applyLocale(ConfigUtil.get("current_en", ONLINE));
    }

    public Env getCurrentEnv() {
        return toEnv(ConfigUtil.get("current_en", ONLINE));
    }

    public int getCheckPosition() {
        int position = 0;
        Env env = getCurrentEnv();
        switch (env) {
            case OnLine:
                position = 0;
                break;
            case Pre:
                position = 1;
                break;
            case Daily:
                position = 2;
                break;

        }
        return position;
    }

    /**
     * Only stores the name; unlike the String form, it neither changes the locale nor exits.
     * Returns what ConfigUtil.save returns, which is always true.
     */
    public boolean setEnv(Env env) {
        Log.d("setEnv", env.name());
        return ConfigUtil.save("current_en", env.name());
    }

    public boolean setEnv(String env) {
        Log.d("setEnv", env);
        // The locale is applied before saving and before exit, so resources switch even when the
        // application is not a BaseApplication and keeps running.
        applyLocale(env);
        ConfigUtil.save("current_en", env);
        Application application = Globals.getApplication();
        if(application instanceof BaseApplication){
            ((BaseApplication) application).exit();
        }
        return true;
    }

    private void applyLocale(String env) {
        // change locale
        Configuration config = Globals.getApplication().getResources().getConfiguration();
        config.locale= getLocaleByEnv(env);
        Globals.getApplication().getResources().updateConfiguration(config, Globals.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * Null or unknown values fall back to OnLine; a stored online in lower case also gives OnLine,
     * because the comparison is case-sensitive.
     */
    private Env toEnv(String value) {
        Env env;
        if (TextUtils.equals(ONLINE, value)) {
            env = Env.OnLine;
        } else if (TextUtils.equals(PRE, value)) {
            env = Env.Pre;
        } else if (TextUtils.equals(DAILY, value)){
            env = Env.Daily;
        }else{
            env = Env.OnLine;
        }
        return env;
    }

    /**
     * Pre maps to French and Daily to the Korea locale; OnLine and any other value use the device
     * default.
     */
    public static Locale getLocaleByEnv(String env){
        Locale locale;
        if (TextUtils.equals(ONLINE, env)) {
            locale = Locale.getDefault();
        } else if (TextUtils.equals(PRE, env)) {
            locale = Locale.FRENCH;
        } else if (TextUtils.equals(DAILY, env)){
            locale = Locale.KOREA;
        }else{
            locale = Locale.getDefault();
        }
        return locale;
    }

    public enum Env {
        OnLine,
        Pre,
        Daily
    }
}
