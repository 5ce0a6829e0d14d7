/*
 * Resolves the running Application, caching it in a public static field, and exposes services that
 * a BaseApplication owns: its leak watcher, its Volley request queue and its top activity. When
 * the field is unset, getApplication finds the application through reflection on
 * android.app.ActivityThread. getRefWatcher and getTopActivity return null for anything other than
 * a BaseApplication.
 */
package com.peltaria.basecompat.util;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.leakcanary.RefWatcher;
import com.peltaria.basecompat.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Globals {
    public static Application application;

    public static Application getApplication() {
        try {
            if(application != null) {
                return application;
            } else {
                // First tries the static currentApplication. If that returns null, it reads the
                // mInitialApplication field of the current ActivityThread instead. Any reflection
                // failure returns null and caches nothing.
                Class atClass = Class.forName("android.app.ActivityThread");
                Method method = atClass.getDeclaredMethod("currentApplication");
                Object object = method.invoke(atClass);
                if(object != null) {
                    application = (Application) object;
                } else {
                    method = atClass.getDeclaredMethod("currentActivityThread");
                    object = method.invoke(null);
                    // 反射字段 mInitialApplication
                    Field field = atClass.getDeclaredField("mInitialApplication");
                    field.setAccessible(true);
                    application = (Application) field.get(object);
                }
                return application;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RefWatcher getRefWatcher(){
        Application application = getApplication();
        if (application != null && application instanceof BaseApplication){
            return ((BaseApplication) application).getRefWatcher();
        }
        return null;
    }

    public static RequestQueue getVolleyRequestQueue(){
        Application application = getApplication();
        if (application != null && application instanceof BaseApplication){
            return ((BaseApplication) application).getRequestQueue();
        }else{
            // Any other application gets a new queue on every call, not a shared one.
            return Volley.newRequestQueue(Globals.getApplication());
        }
    }

    public static Activity getTopActivity(){
        Application application = getApplication();
        if (application != null && application instanceof BaseApplication){
            return ((BaseApplication) application).getTopActivity();
        }
        return null;
    }
}
