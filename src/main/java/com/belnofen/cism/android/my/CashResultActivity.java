/*
 * Shows the outcome of a withdrawal from three intent extras: bank name, amount and bank number.
 * This class defines their keys, and CashActivity reads the same keys. Only the tail of the bank
 * number is displayed, and a click on the button just finishes the screen.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.BaseActivity;

public class CashResultActivity extends BaseActivity {

    public static final String ACTION = "android.intent.action.CASH_RESULT";
    public static final String EXTRA_BANK_NAME_TEXT = "extra_bank_name";
    public static final String EXTRA_BANK_NUNBER_TEXT = "extra_bank_number";
    public static final String EXTRA_CASH_MONEY_DOUBLE = "extra_cash_money";


    @ViewInject(R.id.total_cash_text)
    private TextView totalCashText;

    @ViewInject(R.id.bank_name)
    private TextView bankNameText;

    @ViewInject(R.id.bank_number_tail_text)
    private TextView bankNumberTailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cash_result);
        ViewUtils.inject(this);
        bankNameText.setText(getBankName());
        totalCashText.setText(InsuranceUtil.getPriceText(getCashMoney()));
        String bankNumber = getBankNumber();
        // An empty number leaves the tail label untouched. A number of four or more characters
        // shows its last four, so "123456789" shows "6789", and a shorter one such as "123" is
        // shown whole.
        if (!TextUtils.isEmpty(bankNumber)) {
            int length = bankNumber.length();
            if (length >= 4) {
                String tailText = bankNumber.substring(length - 4, length);
                bankNumberTailText.setText(tailText);
            } else {
                bankNumberTailText.setText(bankNumber);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Needs extras on the intent, because getExtras() is used without a null check. Keys that are
     * missing give an empty string or 0.
     */
    private String getBankName() {
        return getIntent().getExtras().getString(EXTRA_BANK_NAME_TEXT, "");
    }

    private String getBankNumber() {
        return getIntent().getExtras().getString(EXTRA_BANK_NUNBER_TEXT, "");
    }

    private double getCashMoney() {
        return getIntent().getExtras().getDouble(EXTRA_CASH_MONEY_DOUBLE, 0);
    }
}
