/*
 * Collects a free-text suggestion and hands it to FeedbackAgent. A click on the submit button adds
 * the text as a user reply to the default conversation, calls sync, opens the feedback result
 * screen and finishes. The options menu reuses the home menu, whose settings item records an
 * analytics event and starts a phone call.
 */
package com.belnofen.cism.android.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.JumpHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.ToastUtils;

public class FeedBackActivity extends BaseActivity {

    public static final String ACTION = "android.intent.action.FEED_BACK_YHCX";
    @ViewInject(R.id.feed_back_edit)
    private EditText feedBackEdit;

    private FeedbackAgent feedbackAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_layout);
        ViewUtils.inject(this);
        // 设置控制台调试
        FeedbackAgent.setDebug(AppUtil.isDebugAble());
        // Created once per activity instance, and onClick relies on it being set here.
        feedbackAgent = new FeedbackAgent(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit id is handled. Other clicks pass through the switch with no effect,
            // since it has no default branch.
            case R.id.post_suggest: {
                if (validateContent()) {
                    feedbackAgent.getDefaultConversation().addUserReply(
                            feedBackEdit.getText().toString());
                    // Navigation does not depend on anything returned by sync(); the result page
                    // opens straight after the call.
                    feedbackAgent.sync();
                    JumpHelper.gotoFeedBackResult();
                    finish();
                }
                break;
            }
        }
    }

    private boolean validateContent() {
        boolean vali = true;
        String feedBackString = feedBackEdit.getText().toString();
        // Only completely empty text is rejected; input of only whitespace passes and is sent as
        // typed.
        if (TextUtils.isEmpty(feedBackString)) {
            vali = false;
            ToastUtils.showShort("建议不能为空哦");
        }
        return vali;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                // The HOME_TEL analytics event is recorded before dialing. ACTION_CALL places the
                // call directly and needs the CALL_PHONE permission; without it the dialer opens
                // with the number.
                MobclickAgent.onEvent(this, "HOME_TEL");
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:400-000-0000"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                break;
        }

        // Returns the superclass result even for the item handled above.
        return super.onOptionsItemSelected(item);
    }
}
