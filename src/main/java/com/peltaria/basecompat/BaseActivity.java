/*
 * Base activity for analytics, notifications, progress dialogs and, in debug builds, environment
 * switching. It starts the push agent and turns on the Up button when created. Page start and end
 * are reported in onResume and onPause, named by pageName or else by the title. Between onStart
 * and onStop it listens for ACTION_NOTIFY broadcasts and shows a Snackbar whose action goes to a
 * subclass hook or a registered listener. In a debuggable build, a long press on Back or Volume
 * Down opens a dialog that sets the EnvController environment.
 */
package com.peltaria.basecompat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yhbx.basecompat.R;
import com.peltaria.basecompat.env.EnvController;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.notify.NotifyButtonListenerRegister;
import com.peltaria.view.CustomProgress;

/**
 * 描 述: BaseActivity
 */
public class BaseActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    /**
     * Broadcasts with this action reach only started activities, because the receiver is
     * registered in onStart.
     */
    public static final String ACTION_NOTIFY = "com.android.YHCX_NOTIFY";
    public static final String EXTRA_NOTIFY_MESSAGE_STRING = "extra_notify_message";
    private String pageName;
    private int selectedIndex = 0;
    /**
     * Holds only the most recent dialog; showDialog dismisses it before replacing it.
     */
    public Dialog mProgressDialog;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for every activity that is created, not just the first.
        PushAgent.getInstance(Globals.getApplication()).onAppStart();
        MobclickAgent.updateOnlineConfig(this);

        ActionBar bar = getSupportActionBar();
        if (null != bar) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Subclass hook for the Snackbar action: returning true stops the registered listener from
     * running.
     */
    public boolean onClickNotifyButton() {
        return false;
    }

    public boolean needShowSnackbar() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // pageName takes priority; with neither a name nor a title, no page start is sent, but
        // session tracking still resumes.
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        } else if (!TextUtils.isEmpty(getTitle())) {
            MobclickAgent.onPageStart(getTitle().toString());
        }
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop; the two must stay in matching lifecycle
        // methods, since unregistering a receiver that is not registered throws.
        IntentFilter intentFilter = new IntentFilter(ACTION_NOTIFY);
        registerReceiver(notifyReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        } else if (!TextUtils.isEmpty(getTitle())) {
            MobclickAgent.onPageEnd(getTitle().toString());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    public void showDialog() {
        // Only a dialog that is showing gets dismissed, so at most one progress dialog from this
        // activity is visible.
        dismiss();
        mProgressDialog = CustomProgress.show(this);
    }

    public void showDialog(String title, String message) {
        dismiss();
        mProgressDialog = ProgressDialog.show(this, title, message);
        mProgressDialog.setCancelable(true);
    }

    public void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notifyReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog on destroy keeps a shown dialog from outliving its window.
        dismiss();
    }

    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String notify;
            // The message text is used only when no listener is registered; otherwise the fixed
            // generic text is shown.
            if (intent.hasExtra(EXTRA_NOTIFY_MESSAGE_STRING)
                    && NotifyButtonListenerRegister.getListener() == null) {
                notify = intent.getStringExtra(EXTRA_NOTIFY_MESSAGE_STRING);
            } else {
                notify = "你有一条新消息";
            }

            Snackbar.make(findViewById(android.R.id.content), notify, Snackbar.LENGTH_SHORT).setAction("前往", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subclass hook runs first, and the registered listener runs only if the
                    // hook returns false and a listener exists.
                    if (onClickNotifyButton()) {
                        //do nothing
                    } else {
                        if (null != NotifyButtonListenerRegister.getListener()) {
                            NotifyButtonListenerRegister.getListener().onClick(v);
                        }
                    }
                }
            }).show();
        }
    };

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        // Does nothing in non-debuggable builds. selectedIndex starts at the current position, so
        // pressing Ok without choosing keeps the current environment.
        if (AppUtil.isDebugAble()) {
            final String[] envNames = getResources().getStringArray(R.array.env_array);
            final EnvController instance = EnvController.getInstance();
            int checkPosition = instance.getCheckPosition();
            selectedIndex = checkPosition;

            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.env_switch)
                        .setSingleChoiceItems(envNames, checkPosition, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, envNames[which]);
                                selectedIndex = which;
                            }
                        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The names come from a resource array while the values come from
                        // EnvController.ENVS, so the index is checked against ENVS before use.
                        if (selectedIndex >= 0 && selectedIndex < EnvController.ENVS.length) {
                            String env = EnvController.ENVS[selectedIndex];
                            instance.setEnv(env);
                        }

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        }

        // Always passes the event on, even after the dialog is shown.
        return super.onKeyLongPress(keyCode, event);
    }


}
