/*
 * Lists grab inquiries with one GrabViewHolder per row. The first request calls the grabList API
 * with login required, asking for page 0 at mPageSize, and responses parse as InquiryVO; later
 * pages come from the paging in ListDataFragment.
 */
package com.belnofen.cism.android.fragment;

import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.ListDataFragment;
import com.belnofen.cism.android.view.GrabViewHolder;
import com.peltaria.request.BasicRequest;

import java.util.HashMap;
import java.util.Map;

public class GrabFragment extends ListDataFragment {
    @Override
    public Class<GrabViewHolder> getViewHolder() {
        return GrabViewHolder.class;
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.inquiry.grabList";
        request.NEED_LOGIN = true;
        request.apiVersion = "1.0";
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", 0);
        // mPageSize is read when getParam runs, so setPageSize must be called before the first
        // request to change it.
        params.put("pageSize", mPageSize);
        return params;
    }

    @Override
    public Class getResponseClass() {
        return InquiryVO.class;
    }

    @Override
    public EventType getEventType() {
        return EventType.GRAB;
    }
}
