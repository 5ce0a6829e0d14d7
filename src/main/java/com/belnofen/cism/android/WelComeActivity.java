/*
 * Welcome screen that waits 3000 ms, then routes once and closes. It goes to the guide if that has
 * not been shown, otherwise to the home screen's grab tab when logged in, or to login.
 */
package com.belnofen.cism.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.LoginUtil;

/**
 * @类描述： 初始欢迎页面类
 */
public class WelComeActivity extends BaseActivity {

    private ImageView iconImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welecome_layout);
        iconImage = (ImageView) findViewById(R.id.icon_first);
        // The delayed runnable only sends message 1, so the delay and the navigation both pass
        // through one handler, and clearing it in onDestroy cancels either stage.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 3000);
    }

    /**
     * Built with the looper of the thread that constructs the activity; message 1 is the only case
     * acted on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    navigateNext();
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // A screen left before the 3000 ms have passed does not navigate on.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateNext(){
        if(AppUtil.isGuidePageShown()){
                if(LoginUtil.isLogin()){
                    JumpHelper.gotoMain(JumpHelper.Home.Grab,this);
                }else {
                    LoginUtil.login();
                }
        }else {
            JumpHelper.gotoGuide(this);
        }
    }

}
