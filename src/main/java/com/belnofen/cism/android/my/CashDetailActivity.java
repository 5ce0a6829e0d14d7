/*
 * Shows one withdrawal journal entry passed as a Serializable extra. readIntentExtras must run
 * before showDetail, which fills the amount, user name, formatted pay time and comment from that
 * entry.
 */
package com.belnofen.cism.android.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.SalesAccountJournalDO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.login.UserUtil;
import com.peltaria.basecompat.BaseActivity;

import java.text.SimpleDateFormat;

public class CashDetailActivity extends BaseActivity {
    public static final String ACTION = "android.intent.action.CASH_DETAIL";

    public static final String EXTRA_SALE_ITEM = "extra_sale_item";
    /**
     * Stays null when the extra is missing, and showDetail reads it without a check, so callers
     * need to pass EXTRA_SALE_ITEM.
     */
    private SalesAccountJournalDO saleItem;

    @ViewInject(R.id.line1_text)
    private TextView line1Text;

    @ViewInject(R.id.line2_text)
    private TextView line2Text;

    @ViewInject(R.id.name_text)
    private TextView nameText;

    @ViewInject(R.id.comment_text)
    private TextView commentText;

    @ViewInject(R.id.date_text)
    private TextView dateText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cash_detail);
        ViewUtils.inject(this);
        readIntentExtras();
        showDetail();
    }

    private void showDetail() {
        line1Text.setText(R.string.cash_sum);
        line2Text.setText(CharUtil.getPriceText(saleItem.amount, false));
        nameText.setText(UserUtil.getUserName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With a null pay time the date label keeps its layout text. Otherwise the time is
        // formatted as year-month-day hour:minute:second in 24-hour form, using the device's
        // default time zone.
        if (saleItem.payTime != null) {
            dateText.setText(format.format(saleItem.payTime));
        }
        commentText.setText(saleItem.comment);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_SALE_ITEM)) {
            saleItem = (SalesAccountJournalDO) intent.getSerializableExtra(EXTRA_SALE_ITEM);
        }
    }
}
