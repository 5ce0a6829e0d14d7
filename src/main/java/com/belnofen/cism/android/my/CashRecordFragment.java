/*
 * Supplies the pieces a HeadListFragment list screen is built from for cash records: the row view
 * holder, a request to the getCashRecord API that needs a login, the parameters for the first
 * page, and the class the response data is read into. The title is set from the arguments only
 * after the activity has been created.
 */
package com.belnofen.cism.android.my;

import android.os.Bundle;

import com.belnofen.ci.dataobject.SalesAccountJournalDO;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.view.CashRecoreViewHolder;
import com.peltaria.request.BasicRequest;

import java.util.HashMap;
import java.util.Map;

public class CashRecordFragment extends HeadListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments, since getArguments() is used without a null
        // check; a missing title extra gives an empty title.
        setHeadTitle(getArguments().getString(HeadListActivity.EXTRA_TITLE_STRING, ""));
    }

    @Override
    public Class<? extends BaseViewHolder> getViewHolder() {
        return CashRecoreViewHolder.class;
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest basicRequest = new BasicRequest();
        basicRequest.apiName = "com.belnofen.cism.salesman.getCashRecord";
        // NEED_LOGIN, like apiName, is an envelope field that BasicRequest.isBasicField excludes
        // from the business parameters.
        basicRequest.NEED_LOGIN = true;
        return basicRequest;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Page numbers start at 0, and the page size comes from the inherited mPageSize.
        map.put("pageNo", 0);
        map.put("pageSize", mPageSize);
        return map;
    }

    @Override
    public Class getResponseClass() {
        return SalesAccountJournalDO.class;
    }
}
