/*
 * Shows the user agreement by loading the bundled asset page protocol.html into a WebView under
 * the title_rotocol title.
 */
package com.peltaria.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.peltaria.basecompat.BaseActivity;

public class ProtocolActivity extends BaseActivity {
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_layout);
		setTitle(R.string.title_rotocol);
		webView = (WebView)findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/protocol.html");
	}
}
