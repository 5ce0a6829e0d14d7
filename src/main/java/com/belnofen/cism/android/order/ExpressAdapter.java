/*
 * Feeds ExpressCompany entries to a list view as rows that each show a name and a check box.
 * Toggling a row, whether by tapping the box or anywhere on the row, writes the new state into
 * that entry's isSelected field and then passes the entry and its position to the optional
 * OnItemCheckedListener. The entries themselves therefore hold the selection, and each redraw of a
 * row reads it back from them.
 */
package com.belnofen.cism.android.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnofen.cism.android.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdapter extends BaseAdapter {

    private List<ExpressCompany> companies = new ArrayList<>();
    private OnItemCheckedListener  listener;

    public OnItemCheckedListener getOnItemCheckedListener() {
        return listener;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        listener = onItemCheckedListener;
    }

    /**
     * Keeps a reference to the caller's list, so later edits to those entries show on the next
     * redraw.
     */
    public ExpressAdapter(ArrayList<ExpressCompany> companies) {
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public ExpressCompany getItem(int i) {
        return companies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.express_company_item, null);

        TextView titleView = (TextView) itemView.findViewById(android.R.id.title);
        final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.selected_check_box);
        final ExpressCompany item = getItem(position);
        // The stored state is applied before the change listener is attached, so restoring it does
        // not report a change.
        checkBox.setChecked(item.isSelected);
        titleView.setText(item.name);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes row taps through the box, so both paths run the same change listener
                // below.
                checkBox.performClick();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
                if (listener != null) {
                    listener.onItemChecked((ExpressCompany) itemView.getTag(), position);
                }
            }
        });
        itemView.setTag(item);

        return itemView;
    }

     public static interface OnItemCheckedListener {
        void onItemChecked(ExpressCompany company, int position);
    }
}
