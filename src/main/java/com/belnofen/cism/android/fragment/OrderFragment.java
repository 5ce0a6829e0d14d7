/*
 * Lists orders filtered by one of four tab TextViews. selectedTabId holds the current tab, and
 * getStatus turns it into the OrderFilterStatus sent as the status parameter. A tab click restyles
 * the old and new tabs, sends a new request and clears the list. After each response, if the
 * waiting-policy or waiting-send tab is current, its badge shows how many rows are loaded.
 */
package com.belnofen.cism.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.enums.OrderFilterStatus;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.ListDataFragment;
import com.belnofen.cism.android.view.OrderViewHolder;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.HashMap;
import java.util.Map;

public class OrderFragment extends ListDataFragment implements View.OnClickListener {

    /**
     * Kept in step with the styled tab; getStatus reads it to pick the filter.
     */
    private int selectedTabId = R.id.order_wait_policy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same as OfferFragment: the base layout is discarded, so order_tab must contain the ids
        // the base class looks up.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.order_tab, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.order_wait_policy).setOnClickListener(this);
        getView().findViewById(R.id.order_wait_send).setOnClickListener(this);
        getView().findViewById(R.id.order_sent).setOnClickListener(this);
        getView().findViewById(R.id.order_finish).setOnClickListener(this);
        // Styles the starting tab as selected; the others keep their layout styling.
        setTabSelected(selectedTabId, false);
    }

    @Override
    public Class<? extends BaseViewHolder> getViewHolder() {
        return OrderViewHolder.class;
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.order.myList";
        request.NEED_LOGIN = true;
        request.apiVersion = "1.0";
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", 0);
        params.put("pageSize", 10);
        params.put("status", getStatus());
        return params;
    }

    public OrderFilterStatus getStatus() {
        OrderFilterStatus status;
        // For example, the order_sent tab maps to WAIT_RECEIVE, and an id outside the four tabs
        // maps to ALL.
        switch (selectedTabId) {
            case R.id.order_wait_policy:
                status = OrderFilterStatus.WAIT_POLICY;
                break;
            case R.id.order_wait_send:
                status = OrderFilterStatus.WAIT_SEND;
                break;
            case R.id.order_sent:
                status = OrderFilterStatus.WAIT_RECEIVE;
                break;
            case R.id.order_finish:
                status = OrderFilterStatus.FINISH;
                break;
            default:
                status = OrderFilterStatus.ALL;
                break;
        }
        return status;
    }

    @Override
    public Class getResponseClass() {
        return OrderDO.class;
    }

    @Override
    public void setData(Response data) {
        // The base runs first so the adapter count used for the badge already includes this
        // response's rows.
        super.setData(data);
        OrderFilterStatus status = getStatus();
        if (status == OrderFilterStatus.WAIT_POLICY) {
            updateCountView(R.id.wait_policy_count);
        } else if (status == OrderFilterStatus.WAIT_SEND) {
            updateCountView(R.id.wait_send_count);
        }
    }

    private void updateCountView(int countViewId) {
        TextView countView = (TextView) getView().findViewById(countViewId);
        // Counts every loaded row across pages, so after two full pages of 10 the badge reads
        // "20", not a server total.
        int count = mAdapter != null ? mAdapter.getItemCount() : 0;
        // A count of zero hides the badge instead of showing "0".
        if (count > 0 && countView != null) {
            countView.setText(String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (selectedTabId != id) {
            // Old tab set plain and new tab set selected before selectedTabId changes, because
            // getStatus and the request read the stored id.
            setTabSelected(selectedTabId, true);
            setTabSelected(id, false);

            selectedTabId = id;
            request();
            cleanList();
        }
    }

    @Override
    public EventType getEventType() {
        return EventType.ORDER;
    }

    /**
     * plain true gives title_black text with no background; false gives bar_color text over the
     * short underline drawable.
     */
    private void setTabSelected(int tabId, boolean plain) {
        TextView view = (TextView) getView().findViewById(tabId);
        view.setTextColor(getResources().getColor(plain ? R.color.title_black : R.color.bar_color));
        view.setBackgroundDrawable(plain ? null : getResources().getDrawable(R.drawable.split_bottom_shortline));
    }
}
