/*
 * Shows short or long toasts from a string resource id or text, using the application context from
 * Globals so callers need no Context of their own.
 */
package com.peltaria.basecompat.util;

import android.widget.Toast;

public class ToastUtils {

	private ToastUtils() {
	}

	public static void showShort(int resId) {
		final Toast toast = Toast.makeText(Globals.getApplication(), resId, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showShort(String msg) {
		final Toast toast = Toast.makeText(Globals.getApplication(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showLong(int resId) {
		final Toast toast = Toast.makeText(Globals.getApplication(), resId, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void showLong(String msg) {
		final Toast toast = Toast.makeText(Globals.getApplication(), msg, Toast.LENGTH_LONG);
		toast.show();
	}

}
