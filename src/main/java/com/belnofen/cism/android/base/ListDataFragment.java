/*
 * Shows paged server results in a vertical RecyclerView wrapped in a SwipeRefreshLayout. A
 * pull-down calls refresh, which empties the adapter and asks for page 0, while scrolling down
 * near the end asks for the next page. The loadingNextPage flag blocks repeat page requests until
 * setData or onFail clears it. setData appends each non-empty list response to the adapter, and
 * shows the empty view only when no rows are listed. Subclasses supply the row holder class, and
 * setData rebuilds the adapter when that class changes between responses.
 */
package com.belnofen.cism.android.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnofen.cism.android.R;
import com.belnofen.cism.android.view.RecyclerViewAdapter;
import com.peltaria.basecompat.util.DebugLog;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.response.Response;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ListDataFragment extends DataFragment {
    protected RecyclerView mRecyclerView;
    /**
     * Sent as pageSize by loadNextPage and refresh; loadNextPage sends no request when this is not
     * above zero.
     */
    public int mPageSize = 10;
    public RecyclerViewAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from a near-end scroll's page request until setData or onFail resets it; while true,
     * further near-end scrolls only log.
     */
    private AtomicBoolean loadingNextPage = new AtomicBoolean(false);


    /**
     * Holder class the current adapter was built with; setData compares it with getViewHolder() to
     * detect a switch.
     */
    private Class viewHolderClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_list, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both views must exist in the layout returned by onCreateView, including subclasses' own
        // layouts.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        viewHolderClass = getViewHolder();
        // The adapter starts with a null list, so rows arrive only through setData's addAll.
        mAdapter = new RecyclerViewAdapter(null, viewHolderClass);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first row is fully visible, so
                // dragging down mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                // With 20 rows, last visible position 18 is at least 20 - 2, so a downward scroll
                // (dy > 0) there requests a page; scrolling up never does.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 && dy > 0) {
                    if (loadingNextPage.get()) {
                        DebugLog.d("ignore manually update!");
                    } else {
                        loadNextPage();
                        loadingNextPage.set(true);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Read in onActivityCreated and on every setData; returning a different class later makes
     * setData replace the adapter.
     */
    public abstract Class<? extends BaseViewHolder> getViewHolder();

    @Override
    public void setData(Response data) {
        // Still null before onActivityCreated, in which case the switch check is skipped.
        if (viewHolderClass != null) {
            if (getViewHolder() != viewHolderClass) {
                viewHolderClass = getViewHolder();
                // The new adapter is empty, so switching holder class drops earlier rows before
                // this response's rows are added.
                mAdapter = new RecyclerViewAdapter(null, viewHolderClass);
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        // Reset before handling the data, so even an empty or non-list response allows the next
        // near-end scroll to request again.
        loadingNextPage.set(false);
        if (data.data instanceof List) {
            if (((List) data.data).size() > 0) {
                showListView();
                mAdapter.addAll(((List) data.data));
            } else {
                // An empty page after earlier pages keeps the existing rows; the empty view
                // appears only when the adapter has none.
                if (mAdapter.getItemCount() == 0) {
                    showEmptyView();
                }
            }
        } else {
            if (mAdapter.getItemCount() == 0) {
                showEmptyView();
            }
        }
        DebugLog.d("data:" + StringUtils.objToString(data));

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFail(Response response) {
        super.onFail(response);
        loadingNextPage.set(false);
        // The list is hidden and the error view shown, and on top of that the empty view is shown
        // if no rows are loaded.
        hideView(swipeRefreshLayout);
        showView(mErrorView);
        swipeRefreshLayout.setRefreshing(false);
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            showEmptyView();
        }
    }


    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void loadNextPage() {
        // Requests only while the last response's page is between 0 and totalPage - 1. For
        // example, page 0 of 5 asks for page 1, page 2 of 5 for page 3, and page 5 of 5 for nothing.
        if (mPageSize > 0 && mResponse.pageNo >= 0 && mResponse.pageNo < mResponse.totalPage) {
            mApi.add("pageNo", mResponse.pageNo + 1);
            mApi.add("pageSize", mPageSize);
            mApi.post(getResponseClass(), this);
        }
    }

    /**
     * Clearing first means the page 0 that comes back is added to an empty adapter instead of
     * after old rows.
     */
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mApi.add("pageNo", 0);
        mApi.add("pageSize", mPageSize);
        request();
    }

    private void showListView() {
        showView(swipeRefreshLayout);
        hideView(mErrorView);
        hideView(mEmptyView);
        hideView(mProgressView);
        if (mProgressView == null) {
            dismiss();
        }
    }


    /**
     * Empties the rows only and sends no request; tab switches in subclasses call it right after
     * request().
     */
    public void cleanList() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @Override
    public void cleanData() {
        super.cleanData();
        cleanList();
    }
}
