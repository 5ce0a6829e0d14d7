/*
 * Withdraws an amount to a bank account, with the balance and the account both taken from intent
 * extras keyed by constants in CashResultActivity. Text watchers restyle the confirm button as the
 * captcha changes, and they enable the SMS button when the amount changes or a stored phone number
 * is filled in. A confirm click runs validateInput and then the base class request(), which this
 * class describes through getReqeust, getParam and getResponseClass. On success, setData opens the
 * result screen, posts MY_INFO on the event bus and finishes.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.enums.BizType;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.login.UserUtil;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;
import com.peltaria.view.CaptchaVerifyView;

import java.util.HashMap;
import java.util.Map;

public class CashActivity extends BaseDataActivity {

    public static final String ACTION = "android.intent.action.GET_CASH";

    @ViewInject(R.id.total_cash_text)
    private TextView totalCashText;

    @ViewInject(R.id.bank_name)
    private TextView bankNameText;

    @ViewInject(R.id.bank_numer)
    private TextView bankNumberText;

    @ViewInject(R.id.captcha_edit)
    private EditText captchaEdit;

    @ViewInject(R.id.button_click)
    private TextView clickButton;

    @ViewInject(R.id.captch_view)
    private CaptchaVerifyView captchaView;

    @ViewInject(R.id.cash_edit_text)
    private EditText cashEditText;

    @ViewInject(R.id.get_message_button)
    private Button getMessageButton;

    @ViewInject(R.id.phone_number_edit)
    private EditText phoneNumberEdit;

    private String captchaInput;

    /**
     * Held in a field so onDestroy can remove this same instance. Any edit, even clearing the
     * field, only enables the SMS button and never disables it.
     */
    private TextWatcher cashWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            enableGetMessageButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cash);
        ViewUtils.inject(this);
        captchaView.setBizType(BizType.GET_CASH);
        // The intent must carry extras, since the three getters call getExtras() without a null
        // check. Keys that are absent fall back to an empty string or 0.
        totalCashText.setText(CharUtil.getPriceText(getCashMoney(), false));
        bankNameText.setText(getBankName());
        bankNumberText.setText(CharUtil.hideMiddle(getBankNumber(), 4, 4));
        captchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String captcha = editable.toString();
                // The button becomes clickable from 3 characters, so "123" restyles it as enabled,
                // while validateInput later accepts only a trimmed length of exactly 4.
                boolean clickable = !TextUtils.isEmpty(captcha) && captcha.length() >= 3;
                if (clickable) {
                    clickButton.setClickable(true);
                    clickButton.setBackgroundColor(getResources().getColor(R.color.click_able_color));
                } else {
                    clickButton.setClickable(false);
                    clickButton.setBackgroundColor(getResources().getColor(R.color.click_disable_color));
                }
            }
        });
        cashEditText.addTextChangedListener(cashWatcher);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored phone number is shown and locked. With none, the field stays editable and
        // enableGetMessageButton is not scheduled here.
        String cellPhoneNumber = UserUtil.getCellPhoneNumber();
        if (!TextUtils.isEmpty(cellPhoneNumber)) {
            phoneNumberEdit.setText(cellPhoneNumber);
            phoneNumberEdit.setEnabled(false);
            phoneNumberEdit.setClickable(false);
            //enableGetMessageButton必须在设置手机号之后再执行，延时
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableGetMessageButton();
                }
            }, 300);

        }

    }

    /**
     * Only ever switches the SMS button on. No code here sets it back to unclickable or restores
     * its disabled style.
     */
    private void enableGetMessageButton() {
        getMessageButton.setClickable(true);
        getMessageButton.setTextColor(getResources().getColor(R.color.click_able_color));
        getMessageButton.setBackgroundResource(R.drawable.captcha_able_bg);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_click:
                if (validateInput()) {
                    request();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first failed check, and each check has its own toast: the captcha is present,
     * the trimmed captcha is exactly 4 characters, the amount is above 0, and the amount is not
     * above the balance. With a balance of 100, an amount of 150 fails the last check and 100
     * passes. captchaInput keeps the untrimmed text.
     */
    private boolean validateInput() {
        boolean requestAble = false;
        captchaInput = captchaEdit.getText().toString();
        if (TextUtils.isEmpty(captchaInput)) {
            ToastUtils.showShort("请输入验证码");
        } else if (!(captchaInput.trim().length() == 4)) {
            ToastUtils.showShort("验证码为4位，请输入正确验证码");
        } else if (!(getCashCount() > 0)) {
            ToastUtils.showShort("请输入正确金额");
        } else if (getCashCount() > getCashMoney()) {
            ToastUtils.showShort("余额不足");
        } else {
            requestAble = true;
        }
        return requestAble;
    }

    /***
     * 得到提现金额数目
     */
    public double getCashCount() {
        // Parses the field again on every call, so validateInput, getParam and setData each read
        // the current text. Empty text, values of 0 or below, NaN and parse errors all yield 0.
        // For example, "12.5" gives 12.5 and "-3" gives 0.
        double count = 0;
        String count_s = cashEditText.getText().toString();
        try {
            if (!TextUtils.isEmpty(count_s)) {
                count = Double.parseDouble(count_s);
                if (!(count > 0)) {
                    count = 0;
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("不能输入非法字符");
        }
        return count;
    }

    @Override
    public boolean needRequestWhenLoad() {
        return false;
    }

    @Override
    public void setData(Response data) {
        // The amount is read from the field again rather than from the response, whose class is
        // only String.
        JumpHelper.gotoCashResult(getCashCount(), getBankName(), getBankNumber());
        BusProvider.getEventBus().post(EventType.MY_INFO);
        finish();
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest basicRequest = new BasicRequest();
        basicRequest.apiName = "com.belnofen.cism.salesman.getCash";
        basicRequest.NEED_LOGIN = true;
        return basicRequest;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The captcha is sent trimmed and read again from the field, not from captchaInput.
        map.put("code", captchaEdit.getText().toString().trim());
        map.put("cash", getCashCount());
        return map;
    }

    @Override
    public Class getResponseClass() {
        return String.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the amount watcher is removed here; the captcha watcher is anonymous and this class
        // keeps no handle to it.
        cashEditText.removeTextChangedListener(cashWatcher);
    }

    private String getBankName() {
        return getIntent().getExtras().getString(CashResultActivity.EXTRA_BANK_NAME_TEXT, "");
    }

    private String getBankNumber() {
        return getIntent().getExtras().getString(CashResultActivity.EXTRA_BANK_NUNBER_TEXT, "");
    }

    private double getCashMoney() {
        return getIntent().getExtras().getDouble(CashResultActivity.EXTRA_CASH_MONEY_DOUBLE, 0);
    }
}
