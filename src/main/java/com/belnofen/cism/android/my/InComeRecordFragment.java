/*
 * Lists income statistics for one period. onCreate turns the type argument back into a
 * StatisticsType, and getParam sends it under "type" with a request that needs login. Results are
 * parsed as IncomeRecord and shown in rows by InComeRecordViewHolder, below the header that
 * HeadListFragment provides.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;
import android.text.TextUtils;

import com.belnofen.ci.dataobject.enums.StatisticsType;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.module.IncomeRecord;
import com.belnofen.cism.android.view.InComeRecordViewHolder;
import com.peltaria.request.BasicRequest;

import java.util.HashMap;
import java.util.Map;

public class InComeRecordFragment extends HeadListFragment {

    public static final String EXTRE_TYPE_STRING = "extra_type";
    public static final String EXTRE_TITLE_STRING = "extra_title";
    /**
     * ALL is used when the argument is absent or names no constant.
     */
    private StatisticsType statisticsType = StatisticsType.ALL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment needs arguments set before
        // it is added.
        if (getArguments().containsKey(EXTRE_TYPE_STRING)) {
            statisticsType = parseStatisticsType(getArguments().getString(EXTRE_TYPE_STRING, ""));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setHeadTitle needs getView, so it runs after the base class has found its views. An
        // empty title keeps the layout's own text.
        setHeadTitle(getArguments().getString(EXTRE_TITLE_STRING, ""));
    }

    @Override
    public Class<? extends BaseViewHolder> getViewHolder() {
        return InComeRecordViewHolder.class;
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest basicRequest = new BasicRequest();
        basicRequest.apiName = "com.belnofen.cism.salesman.incomeStatistics";
        basicRequest.NEED_LOGIN = true;
        return basicRequest;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The enum object itself goes into the map, not its name.
        map.put("type", statisticsType);
        return map;
    }

    @Override
    public Class getResponseClass() {
        return IncomeRecord.class;
    }

    /***
     * 将字符串转为统计类型
     */
    private StatisticsType parseStatisticsType(String s) {
        // Compares names exactly and with case, so "LAST7" yields LAST7 while "last7" falls
        // through to ALL.
        StatisticsType[] values = StatisticsType.values();
        for (StatisticsType statisticsType : values) {
            if (TextUtils.equals(statisticsType.name(), s)) {
                return statisticsType;
            }
        }
        return StatisticsType.ALL;
    }

}
