/*
 * Shows a static about screen: once the layout is set and the annotated views are injected, it
 * fills the version label from the app's version name and renders an HTML string resource into a
 * text view whose links can be clicked.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.AppUtil;

public class AboutActivity extends BaseActivity {

    public static final String ACTION = "android.intent.action.ABOUT_YHCX";

    @ViewInject(R.id.version_text)
    private TextView versionText;

    @ViewInject(R.id.weibo)
    TextView weiboText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        // Injection must follow setContentView, because the annotated fields stay null until their
        // views exist in the inflated layout.
        ViewUtils.inject(this);
        setTitle("关于示例保险");
        String versionName = AppUtil.getVersionName();
        versionText.setText("版本号:" + versionName);
        weiboText.setText(Html.fromHtml(getString(R.string.weibo_str)));
        //让链接可用
        weiboText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
