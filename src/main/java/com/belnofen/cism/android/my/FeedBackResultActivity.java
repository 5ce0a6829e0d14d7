/*
 * A confirmation screen built from the feed_back_result layout, whose button finishes the
 * activity.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.view.View;

import com.belnofen.cism.android.R;
import com.peltaria.basecompat.BaseActivity;

/**
 * Shown after feedback is sent; the button closes it.
 */
public class FeedBackResultActivity extends BaseActivity {

    public static final String ACTION = "android.intent.action.FEED_BACK_RESULT_YHCX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_result);
    }

    /**
     * Only click_button reacts; clicks from any other id do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_button:
                finish();
                break;
            default:
                break;
        }
    }
}
