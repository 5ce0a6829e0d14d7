/*
 * Binds a row view that holds a title and a check box. setData shows the given object's toString
 * as the title and leaves the title unchanged for null, and row clicks go to a listener that does
 * nothing.
 */
package com.belnofen.cism.android.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;

public class ExpressItemViewHolder extends BaseViewHolder {

    private CheckBox   checkBox;
    private TextView   titleView;

    public ExpressItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(android.R.id.title);
        checkBox = (CheckBox) itemView.findViewById(R.id.selected_check_box);

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
    }
    
    @Override
    public void setData(Object ob) {
        if (ob != null) {
            titleView.setText(ob.toString());
       }
    }  

}
