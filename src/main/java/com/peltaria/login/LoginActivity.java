/*
 * Logs a user in with a phone number and an SMS captcha. A text watcher enables the login button
 * once the captcha field holds enough characters. On click, both fields are checked and
 * CaptchaVerifyView.verify runs; its callback parses the JSON response for sessionId and id. On
 * success, the session is saved through ConfigUtil, returned with RESULT_OK under SESSION_EXTRA,
 * and posted as a UserInfo on the event bus, and then the activity finishes. Failures show the
 * code_error toast.
 */
package com.peltaria.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.ci.dataobject.enums.BizType;
import com.umeng.analytics.MobclickAgent;
import com.peltaria.basecompat.BaseActivity;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ConfigUtil;
import com.peltaria.basecompat.util.LoginUtil;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.module.UserInfo;
import com.peltaria.response.Response;
import com.peltaria.view.CaptchaVerifyView;

public class LoginActivity extends BaseActivity {
	/**
	 * Serves both as the JSON field read from the response and as the extra name in the result
	 * Intent.
	 */
	public static final String SESSION_EXTRA = "sessionId";
	private CaptchaVerifyView captchaView;
	private EditText captchaEdit;
	private View loginButton;
	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// More than three characters are required: "123" keeps the button disabled, while
			// "1234" enables it and switches its background.
			if (!TextUtils.isEmpty(str) && str.length() > 3) {
				loginButton.setClickable(true);
				loginButton.setBackgroundResource(R.drawable.login_clickable_bg);
			} else {
				loginButton.setClickable(false);
				loginButton.setBackgroundResource(R.drawable.login_unclick_bg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.title_login);
		TextView tip1 = (TextView) findViewById(R.id.tip1);
		tip1.setText(Html.fromHtml(getString(R.string.login_tips1)));
		captchaView = (CaptchaVerifyView) findViewById(R.id.captch_view);
		captchaView.setBizType(BizType.LOGIN);
		captchaEdit = (EditText) findViewById(R.id.captcha_edit);// 验证码
		loginButton = findViewById(R.id.login);
		loginButton.setClickable(false);
		captchaEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Handles taps on tip1, which opens the user agreement through the "action.html" intent
	 * action, and on the login button.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tip1) {
			Intent intent = new Intent("action.html");
			intent.putExtra("HTML_TITLE", "用户协议");
			intent.putExtra("HTML_PAGE", "protocol");
			startActivity(intent);
		} else if (id == R.id.login) {
			EditText phoneNumber = (EditText) findViewById(R.id.phone_number_edit);
			EditText code = (EditText) findViewById(R.id.captcha_edit);
			MobclickAgent.onEvent(this, "LOGIN_LOGIN");
			// Input made only of whitespace counts as empty, because the text is trimmed before
			// the check.
			if (TextUtils.isEmpty(phoneNumber.getText().toString().trim())
					|| TextUtils.isEmpty(code.getText().toString()
							.trim())) {
				ToastUtils.showShort("手机号或者验证码不能为空");
				return;
			}
			// The dialog is shown before verifying, and the callback dismisses it on every path
			// because exceptions are caught inside the callback. verify calls back only for a
			// valid mobile number; for any other it shows a toast, so no dialog is shown then.
			if (StringUtils.isPersonalMoblieNO(phoneNumber.getText().toString())) {
				showDialog();
			}
			captchaView
					.verify(new CaptchaVerifyView.OnVerifyListener() {

						@Override
						public void verify(boolean isSuccess,
								String message, Object response) {
							if (isSuccess) {
								try {
									if (response instanceof Response) {
										Response resp = (Response) response;
										Object obj = resp.data;
										// Data that is not a String falls through with no toast
										// but still reaches dismiss.
										if (null != obj && obj instanceof String) {
											String string = (String) obj;
											Object session = StringUtils
													.getObjectFromJson(string,
															SESSION_EXTRA);
											Object user = StringUtils
													.getObjectFromJson(string, "id");
											// A response without a sessionId is treated as a wrong
											// code, even though verify reported success.
											if (session != null) {
												String sessionID = session.toString();
												ConfigUtil.save(LoginUtil.KEY_SESSION,sessionID);
												ToastUtils.showShort(R.string.login_success);
												Intent data = new Intent();
												data.putExtra(SESSION_EXTRA, sessionID);
												setResult(RESULT_OK, data);
												UserInfo info = new UserInfo();
												info.sessionId = sessionID;
												// The user id is optional; UserInfo.id stays null
												// when the JSON has no "id".
												if (user != null) {
													info.id = user.toString();
												}
												BusProvider.getEventBus().post(info);
												finish();
											} else {
												ToastUtils.showShort(R.string.code_error);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								if (TextUtils.isEmpty(message)) {
									Response resp = (Response) response;
									Object obj = resp.data;
									if (obj != null && obj instanceof String) {
										Object errorCode = StringUtils.getObjectFromJson(obj.toString(),"errorCode");
										if(errorCode != null){
											/* 错误码*/
											errorCode.toString();
										}
									}
								}
								// Every failure shows the same code_error toast, whatever message
								// was passed.
								ToastUtils.showShort(R.string.code_error);
							}
							dismiss();
						}
					});
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Detaches the watcher added in onCreate.
		captchaEdit.removeTextChangedListener(textWatcher);
	}
}
