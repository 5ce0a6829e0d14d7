/*
 * Sends and subscribes to an in-process login announcement that carries the user id and session.
 * All three methods use the LocalBroadcastManager of the application from Globals, so receivers
 * registered here hear only broadcasts sent within this app. sendLoginBroadCast puts its extras
 * under the keys that LoginBroadcastReceiver reads.
 */
package com.belnofen.cism.android.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.peltaria.basecompat.util.Globals;

public class LoginBroadcastManager {
    public final static String LOGIN_ACTION = "android.intent.action.YHCX_LOGIN_ACTION";

    public static void registLoginReceiver(LoginBroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(Globals.getApplication()).registerReceiver(receiver, new IntentFilter(LOGIN_ACTION));
    }

    public static void unRegistLoginReceiver(LoginBroadcastReceiver receiver) {
        // Removes the receiver from every filter it holds; pair each registLoginReceiver with one
        // call here.
        LocalBroadcastManager.getInstance(Globals.getApplication()).unregisterReceiver(receiver);
    }

    public static void sendLoginBroadCast(String id, String session) {
        Intent intent = new Intent(LOGIN_ACTION);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Globals.getApplication());
        intent.putExtra(LoginBroadcastReceiver.EXTRA_ID, id);
        intent.putExtra(LoginBroadcastReceiver.EXTRA_SESSION_ID, session);
        localBroadcastManager.sendBroadcast(intent);
    }
}
