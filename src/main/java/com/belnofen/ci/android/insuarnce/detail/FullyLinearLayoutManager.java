package com.belnofen.ci.android.insuarnce.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Vertical list that shows all its rows inside a ScrollView, which scrolls instead of the list.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * While measured with an unbounded height (inside a ScrollView), a height of 0 makes the
     * auto-measure lay out and measure every row, whatever size the ScrollView passes as a hint.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
