/*
 * Full-screen popup holding a wheel picker. Callers fill it with setItems and show it centred over
 * a parent view. When confirm is pressed, the popup passes the selected index and text to the
 * optional listener, then dismisses itself. The back key dismisses it without calling the
 * listener.
 */
package com.belnofen.cism.android.grab;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belnofen.cism.android.R;
import com.belnofen.cism.android.view.WheelView;

import java.util.List;

public class HourSelectPopWindow extends PopupWindow {
    private View contentView;
    private Context context;

    private WheelView wheelView;

    /**
     * Optional; when null, confirm only dismisses the popup.
     */
    private WheelView.OnWheelViewListener wheelViewListener;

    public WheelView.OnWheelViewListener getOnWheelViewListener() {
        return wheelViewListener;
    }

    public void setOnWheelViewListener(WheelView.OnWheelViewListener wheelViewListener) {
        this.wheelViewListener = wheelViewListener;
    }

    public HourSelectPopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.insurance_cpy_select, null);
        wheelView = (WheelView) contentView.findViewById(R.id.insurance_company_wheel);
        // Touches outside do not dismiss the popup. It is focusable so it takes key focus, which
        // lets the back-key listener below receive presses.
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setContentView(contentView);
        setFocusable(true);
        contentView.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and text are read from the wheel at click time, so they reflect the last
                // scroll position.
                String selectHour = wheelView.getSeletedItem();
                if (wheelViewListener != null) {
                    wheelViewListener.onSelected(wheelView.getSeletedIndex(), selectHour);
                }
                dismiss();
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed; other keys return false and pass on.
                boolean hasConsumedBackKey = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hasConsumedBackKey = true;
                    dismiss();
                }
                return hasConsumedBackKey;
            }
        });
    }

    /**
     * The offset is set before the items, and the selection starts at index 5 rather than at the
     * first item.
     */
    public void setItems(List<String> items) {
        wheelView.setOffset(2);
        wheelView.setItems(items);
        wheelView.setSeletion(5);
    }

    public void show(View parent) {
        // The parent view only anchors the window; the popup is centred with zero x and y offsets.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
