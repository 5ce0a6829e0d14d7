/*
 * Progress dialog with an animated spinner and an optional message line; the static show helper
 * builds it from the progress_custom layout with the Custom_Progress style, makes it cancelable,
 * centres it and displays it at once.
 */
package com.peltaria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yhbx.basecompat.R;

public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context);
	}

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Starting the frame animation here runs it once the window is up; this is called on every
		// focus change, whether focus is gained or lost.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
	}

	public void setMessage(CharSequence message) {
		// Null or empty text leaves the message view as it was, hidden or not.
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

	public static CustomProgress show(Context context) {
		return createAndShow(context, "正在加载", true, null);
	}

	private static CustomProgress createAndShow(Context context,
			String message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context,
				R.style.Custom_Progress);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progress_custom);
		// An empty message removes the text row with GONE, so it takes no space.
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);

		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// The same attributes object already holds CENTER gravity; setAttributes makes the window
		// apply both that and the light 0.2 dim.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
