/*
 * Wraps a two-button confirmation alert built from a custom layout. The constructor stores the
 * title, message, listeners and context, then builds the dialog at once, so show and dismiss work
 * right after construction. The caller's listeners are attached straight to the layout's cancel
 * and confirm views, so neither button closes the dialog by itself; callers dismiss it from their
 * own listeners.
 */
package com.belnofen.cism.android.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnofen.cism.android.R;

public class ConfirmDialog {

	private String title;
	private String message;
	private View.OnClickListener cancelListener;
	private View.OnClickListener okListener;
	private android.support.v7.app.AlertDialog dialog;
    private Context context;

	public ConfirmDialog(Context context, String title, String message, View.OnClickListener cancelListener, View.OnClickListener okListener) {
		this.title = title;
		this.message = message;
		this.cancelListener = cancelListener;
		this.okListener = okListener;
        this.context = context;
		createDialog();
	}

	private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Inflated with a null parent because the builder hosts the view; layout params on the
		// layout's root are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
		titleText.setText(title);

		TextView messageText = (TextView) view.findViewById(R.id.dialog_message);
		messageText.setText(message);

		view.findViewById(R.id.cancel_text).setOnClickListener(cancelListener);
		view.findViewById(R.id.confirm_text).setOnClickListener(okListener);
		builder.setView(view);
		dialog = builder.create();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		// The isShowing check makes repeated dismiss calls harmless once the dialog is already
		// closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
