package com.peltaria.basecompat.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    /**
     * Only one dialog is tracked. show replaces the reference without dismissing the earlier
     * dialog, so hide dismisses only the newest one.
     */
    public static ProgressDialog dialog;

    public static void show(Context ctx, String title, String message) {
        dialog = ProgressDialog.show(ctx, title, message);
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
