package com.peltaria.basecompat.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    /**
     * Only one dialog is tracked. show dismisses the earlier dialog before replacing the reference,
     * so hide dismisses the only one shown.
     */
    public static ProgressDialog dialog;

    public static void show(Context ctx, String title, String message) {
        hide();
        dialog = ProgressDialog.show(ctx, title, message);
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
