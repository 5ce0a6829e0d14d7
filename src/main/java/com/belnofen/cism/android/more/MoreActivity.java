/*
 * Settings screen that routes taps to the guide, feedback or about screens, or offers to call the
 * number shown on screen. A tap on the contact row reads that number into phoneNumber and builds a
 * ConfirmDialog. The dialog's two listeners share that field and the dialog: cancel dismisses it,
 * and call tries a direct call before falling back to the dialer.
 */
package com.belnofen.cism.android.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnofen.cism.android.R;
import com.belnofen.cism.android.SplashActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.view.ConfirmDialog;
import com.peltaria.basecompat.BaseActivity;

public class MoreActivity extends BaseActivity {
    public final static String ACTION = "android.intent.action.YHCX_MORE";
    private ConfirmDialog confirmDialog;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.welcome_container:
                // The flag on SplashActivity is set before the jump, so it is already in place
                // when the guide opens.
                SplashActivity.IS_FROM_SETTING = true;
                JumpHelper.gotoGuide(this);
                break;
            case R.id.feed_back_container:
                JumpHelper.gotoFeedBack();
                break;
            case R.id.about_container:
                JumpHelper.gotoAbout();
                break;
            case R.id.contact_container:
            // Both rows read the number from the on-screen text at tap time, so the dialog and the
            // call use whatever is displayed.
            case R.id.phone_number_text:
                phoneNumber = ((TextView) findViewById(R.id.phone_number_text)).getText().toString();
                showCallDialog();
                break;
        }
    }

    /**
     * Both listeners rely on showCallDialog having set confirmDialog, which holds whenever the
     * dialog they belong to is showing.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            confirmDialog.dismiss();
        }
    };


    View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // ACTION_CALL dials right away and needs the CALL_PHONE permission; without it the
            // dialer opens with the number. The dialog is the user's confirmation step.
            Intent myIntentDial = new Intent(Intent.ACTION_CALL);
            myIntentDial.setData(Uri.parse("tel:" + phoneNumber));
            try {
                startActivity(myIntentDial);
            } catch (SecurityException e) {
                startActivity(new Intent(Intent.ACTION_DIAL, myIntentDial.getData()));
            }
            confirmDialog.dismiss();
        }
    };

    /**
     * A new dialog is built on each tap and replaces the field, so the listeners always dismiss
     * the latest one.
     */
    private void showCallDialog() {
        confirmDialog = new ConfirmDialog(this, "拨打客服电话", phoneNumber, cancelListener, callListener);
        confirmDialog.show();
    }
}
