/*
 * Posts a status-bar notification with a fixed title and text that opens MainActivity when tapped.
 * The notification always uses id 1, so each new call replaces the previous one instead of
 * stacking.
 */
package com.belnofen.ci.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belnofen.cism.android.MainActivity;
import com.belnofen.cism.android.R;

public class NotificationUtils {


    public static void sendOfferNotifi(Context mcontext) {
        NotificationManager manager = (NotificationManager) mcontext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();//获取当前的时间作为Notification创建时间
        Notification n = new Notification(R.drawable.ic_launcher, "有一条新消息",//显示在状态条上的通知消息
                when);// 创建Notification
        // Auto-cancel removes the notification once the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // Plays the default sound and vibration instead of custom ones.
        n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        Intent intent = new Intent(mcontext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the activities above
        // it, instead of starting a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        n.setLatestEventInfo(mcontext, "有一条新消息","有一条新消息，请点击查看", PendingIntent.getActivity(mcontext, 0, intent, 0));
        // 发送notification到系统，即系统开始执行我们的通知
        manager.notify(1, n);
    }
}
