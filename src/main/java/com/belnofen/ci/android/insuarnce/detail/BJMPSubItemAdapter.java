/*
 * Fills a grid with one cell per sub-item. Each cell is a freshly inflated layout whose text view
 * shows the item's name with a fixed phrase removed. The list given to the constructor is kept by
 * reference and read directly for the count, the item and the position.
 */
package com.belnofen.ci.android.insuarnce.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnofen.ci.dataobject.CarInsuranceItemDO;
import com.belnofen.cism.android.R;

import java.util.ArrayList;
import java.util.List;

public class BJMPSubItemAdapter extends BaseAdapter {

    private List<CarInsuranceItemDO> items = new ArrayList<>();

    public BJMPSubItemAdapter(List<CarInsuranceItemDO> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CarInsuranceItemDO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjmp_sub_pop_item, null);

        TextView textView = (TextView) view.findViewById(R.id.name_text);

        CarInsuranceItemDO currentItem = getItem(position);

        String name = currentItem.name;
        // Null or empty names go to setText unchanged. Otherwise every occurrence of the fixed
        // phrase is stripped, so a name made only of that phrase shows as empty.
        if(!TextUtils.isEmpty(name)){
            name = name.replace("不计免赔","");
        }
        textView.setText(name);

        return view;
    }
}
