/*
 * Replaces the primary clipboard clip with plain text labelled copy text, using the clipboard
 * service of the given context.
 */
package com.peltaria.basecompat.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void putTextIntoClipboard(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy text", str);
        clipboard.setPrimaryClip(clip);
    }
}
