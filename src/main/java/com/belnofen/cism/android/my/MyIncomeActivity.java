/*
 * Shows the salesman's income summary and linked bank card, and routes to withdrawal and record
 * screens. setData keeps a Response only when the exact class of its data equals getResponseClass
 * (SalesIncomeVO); it stores that data in salesIncome and fills the amount and bank views.
 * getReqeust and getParam describe a login-required request with no parameters. The cash button
 * reads salesIncome, so a withdrawal goes ahead only after data has arrived and the cashable
 * amount passes checkCashableAmount. Bank name and number come from UserUtil, not from the
 * response.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.vo.SalesIncomeVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.login.UserUtil;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Map;

public class MyIncomeActivity extends BaseDataActivity {
    public static final String ACTION = "android.intent.action.MY_INCOME";

    @ViewInject(R.id.line2_text)
    private TextView line2Text;

    @ViewInject(R.id.can_get_cash_text)
    private TextView cashableAmountText;

    @ViewInject(R.id.no_cash_text)
    private TextView noCashableAmountText;

    @ViewInject(R.id.bank_name)
    private TextView bankNameText;

    @ViewInject(R.id.bank_numer)
    private TextView bankNumberText;

    /**
     * Stays null until setData receives a SalesIncomeVO; onClick checks it before passing its
     * cashable amount on.
     */
    private SalesIncomeVO salesIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income);
        // Injection must follow setContentView so the @ViewInject fields find their views in the
        // inflated layout.
        ViewUtils.inject(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cash:
                String error = checkCashableAmount();
                // Both tests are needed because checkCashableAmount returns null, not an error,
                // when salesIncome is null; before data loads, error is null yet nothing is
                // opened.
                if (TextUtils.isEmpty(error) && salesIncome != null) {
                    JumpHelper.gotoCash(salesIncome.cashableAmount, UserUtil.getUserBankName(), UserUtil.getUserBankNumber());
                }
                break;
            case R.id.button_income_record:
                JumpHelper.gotoIncomeRecordList();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a message and shows it as a toast when a loaded amount is below 0.001, so 0.0005
     * counts as nothing to withdraw. Returns null both when funds suffice and when no data has
     * loaded.
     */
    private String checkCashableAmount() {
        String error = null;
        if (salesIncome != null && salesIncome.cashableAmount < 0.001) {
            error = "无可提现资金";
            ToastUtils.showShort("无可提现资金");
        }
        return error;
    }

    @Override
    public void setData(Response response) {
        // This is an exact class comparison, so a subclass of SalesIncomeVO is not accepted,
        // unlike the instanceof checks in the other screens.
        if (response.data != null && response.data.getClass() == getResponseClass()) {
            salesIncome = (SalesIncomeVO) response.data;
            showIncome();
        }
    }

    private void showIncome() {
        line2Text.setText(CharUtil.getPriceText(salesIncome.totalAmount, false));
        cashableAmountText.setText(CharUtil.getPriceText(salesIncome.cashableAmount, true));
        noCashableAmountText.setText(CharUtil.getPriceText(salesIncome.noCashableAmount, true));

        bankNameText.setText(UserUtil.getUserBankName());
        // The raw card number goes through hideMiddle with 4 and 4 before display.
        bankNumberText.setText(CharUtil.hideMiddle(UserUtil.getUserBankNumber(), 4, 4));
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.salesman.myIncome";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        // No parameters are supplied for this request; NEED_LOGIN in getReqeust is its only
        // requirement.
        return null;
    }

    @Override
    public Class getResponseClass() {
        return SalesIncomeVO.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_income, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the cash-record item is handled here; every item, handled or not, still reaches the
        // superclass, whose result is returned.
        switch (item.getItemId()) {
            case R.id.action_cash_record:
                JumpHelper.gotoCashRecordList();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public EventType getEventType() {
        return EventType.MY_INFO;
    }
}
