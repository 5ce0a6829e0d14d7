/*
 * Thin string and boolean access to the application's default SharedPreferences, found through
 * Globals.getApplication. Writes use commit, which runs synchronously, and save and remove return
 * true regardless of the commit result.
 */
package com.peltaria.basecompat.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigUtil {
    public static boolean save(String key, String obj) {
        getDefaultPreferences().edit().putString(key, obj).commit();
        return true;
    }

    public static String get(String key, String defaultObj) {
        return getDefaultPreferences().getString(key, defaultObj);
    }

    public static boolean save(String key, boolean obj) {
        getDefaultPreferences().edit().putBoolean(key, obj).commit();
        return true;
    }

    public static boolean remove(String key) {
        getDefaultPreferences().edit().remove(key).commit();
        return true;
    }

    /**
     * Reading a key that holds a string through this boolean getter throws ClassCastException.
     */
    public static boolean get(String key, boolean defaultObj) {
        return getDefaultPreferences().getBoolean(key, defaultObj);
    }

    public static SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Globals.getApplication());
    }
}
