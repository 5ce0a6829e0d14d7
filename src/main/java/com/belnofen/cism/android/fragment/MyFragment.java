/*
 * Shows the signed-in salesman's profile: name, company, avatar, star rating, account balance,
 * today's income and order count, and a trust label. onActivityCreated looks up the views and
 * wires the click listeners. setData then fills them from an SmSalesmanVO returned by the
 * salesman.my API, which needs login and sends no parameters. bindData writes straight into the
 * view fields, so bindViews must have run before any response arrives. Clicks on the container
 * views go through JumpHelper. Four containers are matched by view reference and the rest by
 * resource id.
 */
package com.belnofen.cism.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.enums.SalesmanValidateStatus;
import com.belnofen.ci.vo.SmSalesmanVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.DataFragment;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.image.OSSImageView;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.Map;

public class MyFragment extends DataFragment implements View.OnClickListener {

    private TextView nameText;
    private TextView trustStatusText;
    private TextView saleCompanyText;
    private RatingBar ratingBar;
    private TextView scoreText;
    private OSSImageView headImage;
    private TextView accountMoneyText;
    private TextView incomeTodayText;
    private TextView orderTodayText;
    private View myIncomeContainer;
    private View mySaleContainer;
    private View changePasswordContainer;
    private View moreContainer;

    /**
     * Last profile received; bindData reads every shown value from it.
     */
    private SmSalesmanVO salesman;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_center, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        nameText = (TextView) getView().findViewById(R.id.name_text);
        trustStatusText = (TextView) getView().findViewById(R.id.trust_statu);
        saleCompanyText = (TextView) getView().findViewById(R.id.sale_company_text);
        ratingBar = (RatingBar) getView().findViewById(R.id.rating_bar);
        scoreText = (TextView) getView().findViewById(R.id.score_text);
        accountMoneyText = (TextView) getView().findViewById(R.id.account_money_text);
        incomeTodayText = (TextView) getView().findViewById(R.id.income_today_text);
        orderTodayText = (TextView) getView().findViewById(R.id.order_today_text);
        headImage = (OSSImageView) getView().findViewById(R.id.head_image);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myIncomeContainer = getView().findViewById(R.id.my_income_container);
        mySaleContainer = getView().findViewById(R.id.my_sale_container);
        changePasswordContainer = getView().findViewById(R.id.change_password_container);
        moreContainer = getView().findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        myIncomeContainer.setOnClickListener(this);
        mySaleContainer.setOnClickListener(this);
        changePasswordContainer.setOnClickListener(this);
        // These four containers are not kept in fields, so onClick can only match them by id.
        getView().findViewById(R.id.my_container).setOnClickListener(this);
        getView().findViewById(R.id.account_container).setOnClickListener(this);
        getView().findViewById(R.id.income_container).setOnClickListener(this);
        getView().findViewById(R.id.order_container).setOnClickListener(this);

    }

    @Override
    public void setData(Response data) {
        // Null data or data of another type is ignored, and the views keep whatever they showed
        // before.
        if (data.data != null) {
            if (data.data instanceof SmSalesmanVO) {
                salesman = (SmSalesmanVO) data.data;
                bindData();
            }
        }
    }

    private void bindData() {
        nameText.setText(salesman.name);
        saleCompanyText.setText(salesman.saleCompanyName);
        if (!TextUtils.isEmpty(salesman.logo)) {
            headImage.setOSSFilepath(salesman.logo);
        }
        // Rating and score change only for a positive avgStars; for null or zero they keep their
        // previous values. For example, 4.5 gives a 4.5 rating and the text "4.5分".
        if (salesman.avgStars != null && salesman.avgStars > 0) {
            float score = salesman.avgStars.floatValue();
            ratingBar.setRating(score);
            ratingBar.setStepSize(0.5f);
            scoreText.setText(score + "分");
        }
        accountMoneyText.setText(CharUtil.getPriceText(salesman.accountAmount, false));
        incomeTodayText.setText(CharUtil.getPriceText(salesman.incomeToday, false));
        // Values below 0.0001, negatives included, show "0"; others are cut to a whole number, so
        // 3.9 shows "3".
        if (salesman.ordersToday < 0.0001) {
            orderTodayText.setText("0");
        } else {
            orderTodayText.setText(String.valueOf((long) salesman.ordersToday));
        }
        // Only hidden here and never shown again, so after one non-VALID profile the label stays
        // hidden for later data.
        if (salesman.validateStatus != SalesmanValidateStatus.VALID) {
            trustStatusText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.salesman.my";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        return null;
    }

    @Override
    public Class getResponseClass() {
        return SmSalesmanVO.class;
    }

    @Override
    public void onClick(View v) {
        // Reference checks come first; account_container shares the income screen with
        // myIncomeContainer, and income_container shares the sales statistics screen with
        // mySaleContainer.
        if (v == moreContainer) {
            JumpHelper.gotoMore();
        } else if (v == myIncomeContainer || v.getId() == R.id.account_container) {
            JumpHelper.gotoMyIncome();
        } else if (v == mySaleContainer || v.getId() == R.id.income_container) {
            JumpHelper.gotoSaleStastic();
        } else if (v == changePasswordContainer) {
            JumpHelper.gotoChangePass();
        } else if (v.getId() == R.id.my_container) {
            JumpHelper.gotoMyInfo();
        } else if (v.getId() == R.id.order_container) {
            // The Order home tab is opened with the current activity; a click on a view not listed
            // here does nothing.
            JumpHelper.gotoMain(JumpHelper.Home.Order,getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public EventType getEventType() {
        return EventType.MY_INFO;
    }
}
