/*
 * Application base that sets up the environment, upload configuration and a Volley queue, and
 * tracks activities. It registers itself for lifecycle callbacks. Created activities go into a
 * static list of weak references in creation order, and each is removed when destroyed. A resumed
 * counter tells whether any activity is in the foreground. exit finishes the listed activities,
 * then kills related processes and finally its own.
 */
package com.peltaria.basecompat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.leakcanary.RefWatcher;
import com.peltaria.basecompat.env.EnvController;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.OSSFileUtil;
import com.peltaria.upload.UploadConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描 述: Application基类, 存放一些统一需要初始化的东西
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public RefWatcher mRefWatcher;
    protected RequestQueue mRequestQueue;
    /**
     * Weak references let finished activities be collected; entries whose referent is gone are
     * pruned in onActivityDestroyed.
     */
    private static ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    /**
     * Goes up on resume and down on pause, so it counts the activities currently resumed.
     */
    private AtomicInteger resumedCount = new AtomicInteger(0);

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        //环境切换的初始化
        EnvController.getInstance().initEnv();

        UploadConfig.init(this, OSSFileUtil.appKey, OSSFileUtil.appSecret);
        mRequestQueue = Volley.newRequestQueue(this);


        //设置全局application
        setGlobalApplication();
    }

    /**
     * Writes this Application into Globals' static field a by reflection, only when
     * getApplication() returns null; failures are printed and ignored.
     */
    private void setGlobalApplication() {
        //这里是为了保险的做一次全局Application的设置
        try {
            if (Globals.getApplication() == null) {
                Field application = Globals.class.getDeclaredField("a");
                application.setAccessible(true);
                application.set(null, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
        activityRefs.clear();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.add(new WeakReference<Activity>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount.incrementAndGet();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount.decrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 移除已销毁或已回收的Activity引用
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        // Removes both the destroyed activity and any reference already cleared by the garbage
        // collector.
        while (iterator.hasNext()) {
            Activity ref = iterator.next().get();
            if (ref == null || ref == activity) {
                iterator.remove();
            }
        }
        activityRefs.trimToSize();
    }

    /**
     * Always returns true; the process is killed before the caller can act on the result.
     */
    public boolean exit() {
        for (WeakReference<Activity> activityRef : activityRefs) {
            Activity activity = activityRef.get();
            if (activity != null)
                activity.finish();
        }
        killAppProcesses();
        return true;
    }

    private void killAppProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : procInfos) {
            // Kills other processes whose names contain the package name but are not equal to it,
            // such as "pkg:remote", and kills the current process last.
            if (!TextUtils.equals(getPackageName(), appProcessInfo.processName)
                    && appProcessInfo.processName.contains(getPackageName())) {
                android.os.Process.killProcess(appProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isInBackground() {
        // True when no activity is resumed, including the short gap between one activity pausing
        // and the next resuming.
        return resumedCount.get() == 0;
    }

    public Activity getTopActivity() {
        // The last entry is the most recently created activity still listed; returns null when the
        // list is empty or that activity was already collected.
        return activityRefs.size() > 0 ? activityRefs.get(activityRefs.size() - 1).get() : null;
    }
}
