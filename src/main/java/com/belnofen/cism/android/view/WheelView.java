/*
 * A ScrollView used as a wheel picker. setItems builds one TextView row of fixed height per item,
 * with offset blank rows before and after them, and onMeasure fixes the view's height at
 * 2*offset+1 rows. As the view scrolls, onScrollChanged turns the scroll position into the
 * selected index, recolours the rows and tells the listener. When a touch ends, snapTask polls
 * until the scroll stops and then snaps the selected row to the middle. The blank rows are built
 * only in setItems, so setOffset has to come before it.
 */
package com.belnofen.cism.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: offset blank rows above and below the middle row, which holds the
 * selection. Indexes are 0-based in the items (the blank rows are not counted).
 */
public class WheelView extends ScrollView {

    /**
     * A class rather than an interface, with an empty default, so callers override only
     * onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int COLOR_SELECTED = 0xFFFF6600;
    private static final int COLOR_NORMAL = 0xFF999999;

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * The default of 1 makes the view three rows tall.
     */
    private int offset = 1;
    private int selectedIndex;
    /**
     * 40dp converted to pixels once in the constructor; every row and every scroll offset is a
     * multiple of it.
     */
    private int itemHeight;
    private boolean scrollPending;
    private OnWheelViewListener onWheelViewListener;

    private Runnable snapTask = new Runnable() {
        // -1 means no position has been sampled yet; it is reset after each snap so the next touch
        // starts polling fresh.
        private int lastY = -1;

        @Override
        public void run() {
            // Snaps once the fling has stopped: two checks 50ms apart see the same position.
            if (getScrollY() == lastY) {
                lastY = -1;
                // Because offset blank rows sit above the items, this scroll puts item
                // selectedIndex in the middle row. For example, with offset 1, itemHeight 120 and
                // selectedIndex 2, child 3 spans 360–480, and a scroll of 240 shows 240–600, so
                // child 3 is in the middle.
                smoothScrollTo(0, selectedIndex * itemHeight);
            } else {
                lastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // The list is copied, so later changes to the caller's list do not reach the wheel.
        items = new ArrayList<>(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        for (String item : items) {
            views.addView(createView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        // A new list always starts at the first item, and the listener is not told of this reset.
        selectedIndex = 0;
        scrollTo(0, 0);
        refreshItemView();
    }

    public void setSeletion(int position) {
        // selectedIndex is set before the scroll, so the onScrollChanged it causes sees no change
        // and the listener is not called.
        selectedIndex = position;
        refreshItemView();
        scrollTo(0, position * itemHeight);
        // Before the first layout the scroll is clamped to 0; onLayout scrolls again.
        scrollPending = true;
        requestLayout();
    }

    public String getSeletedItem() {
        // Returns null when no items are set, since selectedIndex is then 0.
        return selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTextColor(COLOR_NORMAL);
        tv.setText(item);
        return tv;
    }

    private void refreshItemView() {
        // Child index selectedIndex + offset is the selected row, because the blank rows come
        // first.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers, the view is exactly 2*offset+1 rows tall, so the
        // middle row lines up with the selection.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no items there is no index to clamp to, and items.get would fail.
        if (items.isEmpty()) {
            return;
        }
        // Rounds to the nearest row and clamps to the item range. With itemHeight 120, t=179 gives
        // (179+60)/120 = 1, and t=180 gives 240/120 = 2.
        int index = Math.max(0, Math.min(items.size() - 1, (t + itemHeight / 2) / itemHeight));
        // The listener fires only when the index changes, not on every scroll pixel.
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshItemView();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Dropping any pending poll keeps only one snap check running per release.
            removeCallbacks(snapTask);
            postDelayed(snapTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
