/*
 * Shows the salesman's sales statistics: income and order counts for today, the last 7 days, the
 * last 30 days and all time. Each period can be tapped to open the matching income record list.
 * setData keeps a Response only when its data is a SalesStaticsVO; it stores it in statics, and
 * showStatics writes all eight views. getReqeust, getParam and getResponseClass describe the
 * login-required statistics request.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.vo.SalesStaticsVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Map;

public class SaleStasticActivity extends BaseDataActivity {
    public static final String ACTION = "android.intent.action.SALE_STSTIC";

    @ViewInject(R.id.income_today_text)
    private TextView incomeTodayText;

    @ViewInject(R.id.order_today_text)
    private TextView ordersTodayText;

    @ViewInject(R.id.income_7day_text)
    private TextView income7DayText;

    @ViewInject(R.id.order_7day_text)
    private TextView orders7DayText;

    @ViewInject(R.id.income_30day_text)
    private TextView income30DayText;

    @ViewInject(R.id.order_30day_text)
    private TextView orders30DayText;

    @ViewInject(R.id.income_total_text)
    private TextView incomeTotalText;

    @ViewInject(R.id.order_total_text)
    private TextView ordersTotalText;

    /**
     * Null until setData assigns it; showStatics dereferences it directly, so it is called only
     * after the assignment.
     */
    private SalesStaticsVO statics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_stastic);
        ViewUtils.inject(this);
    }

    @Override
    public void setData(Response response) {
        if (response.data != null && response.data instanceof SalesStaticsVO) {
            statics = (SalesStaticsVO) response.data;
            showStatics();
        }
    }


    private void showStatics() {
        // Incomes are formatted with getPriceText and the false flag; order counts are shown as
        // plain String.valueOf text.
        incomeTodayText.setText(CharUtil.getPriceText(statics.incomeToday, false));
        ordersTodayText.setText(String.valueOf(statics.ordersToday));
        income7DayText.setText(CharUtil.getPriceText(statics.incomeLast7, false));
        orders7DayText.setText(String.valueOf(statics.ordersLast7));
        income30DayText.setText(CharUtil.getPriceText(statics.incomeLast30, false));
        orders30DayText.setText(String.valueOf(statics.ordersLast30));
        incomeTotalText.setText(CharUtil.getPriceText(statics.incomeTotal, false));
        ordersTotalText.setText(String.valueOf(statics.ordersTotal));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Each container maps to its own JumpHelper call. The total container opens the
            // unfiltered list, the same one MyIncomeActivity's record button opens. Other ids do
            // nothing.
            case R.id.today_container:
                JumpHelper.gotoIncomeRecordListToday();
                break;
            case R.id.day_7_container:
                JumpHelper.gotoIncomeRecordList7day();
                break;
            case R.id.day_30_container:
                JumpHelper.gotoIncomeRecordList30day();
                break;
            case R.id.day_total_container:
                JumpHelper.gotoIncomeRecordList();
                break;
        }
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.salesman.statistics";
        request.NEED_LOGIN = true;

        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        // No parameters are supplied; the request relies on NEED_LOGIN alone.
        return null;
    }

    @Override
    public Class getResponseClass() {
        return SalesStaticsVO.class;
    }
}
