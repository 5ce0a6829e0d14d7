/*
 * One static click listener for the whole process; each set replaces the last, and null clears it.
 */
package com.peltaria.notify;

import android.view.View;

/**
 * 全局的新消息"前往"按钮监听，未注册时为null
 */
public class NotifyButtonListenerRegister {
    private static View.OnClickListener listener;

    public static View.OnClickListener getListener() {
        return listener;
    }

    public static void setListener(View.OnClickListener listener) {
        NotifyButtonListenerRegister.listener = listener;
    }
}
