/*
 * Lists the salesman's offers under two radio tabs, in progress and finished. The checked button
 * sets the status parameter and the response class, and selectedTabId picks the row holder. A tab
 * change sends a new request and clears the list, and ListDataFragment.setData rebuilds the
 * adapter when the holder class differs. An incoming OfferItemDO removes its row by id.
 */
package com.belnofen.cism.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.belnofen.ci.dataobject.OfferItemDO;
import com.belnofen.ci.dataobject.enums.OfferStatus;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.ListDataFragment;
import com.belnofen.cism.android.module.NewOfferItemDO;
import com.belnofen.cism.android.view.NewOfferViewHolder;
import com.belnofen.cism.android.view.OfferViewHolder;
import com.peltaria.request.BasicRequest;

import java.util.HashMap;
import java.util.Map;

public class OfferFragment extends ListDataFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup statusGroup;
    /**
     * Starts on the in-progress tab, which onActivityCreated checks before any listener is
     * attached.
     */
    private int selectedTabId = R.id.offer_ing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is inflated and then dropped; the scheme_tab layout returned here must
        // hold the refresh widget and list ids the base looks up.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.scheme_tab, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusGroup = (RadioGroup) getView().findViewById(R.id.offer_group_rg);
        // Checking before the listener is set keeps this initial check from firing
        // onCheckedChanged.
        statusGroup.check(selectedTabId);
        statusGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public Class<? extends BaseViewHolder> getViewHolder() {
        return selectedTabId == R.id.offer_ing ? NewOfferViewHolder.class : OfferViewHolder.class;
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.offer.myList";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", getStatus());
        params.put("pageSize", "10");
        params.put("pageNum", "0");
        return params;
    }

    public OfferStatus getStatus() {
        OfferStatus status;
        // Reads the radio group rather than selectedTabId, so it needs onActivityCreated to have
        // run; any id other than finished maps to ING.
        switch (statusGroup.getCheckedRadioButtonId()) {
            case R.id.offer_ing:
                status = OfferStatus.ING;
                break;
            case R.id.offer_finished:
                status = OfferStatus.FINISH;
                break;
            default:
                status = OfferStatus.ING;
                break;
        }
        return status;
    }

    public void onEventMainThread(OfferItemDO offer) {
        if (mAdapter != null) {
            // Removes the adapter row whose id matches the offer's id; offer.id must be non-null.
            mAdapter.remove(offer.id.longValue());
        }
    }

    @Override
    public Class getResponseClass() {
        return getStatus() == OfferStatus.ING ? NewOfferItemDO.class : SmOfferVO.class;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-checking the current tab does nothing; otherwise the tab is stored before request()
        // so getViewHolder matches the new status.
        if (selectedTabId != checkedId) {
            selectedTabId = checkedId;
            request();
            cleanList();
        }
    }

    @Override
    public EventType getEventType() {
        return EventType.OFFER;
    }
}
