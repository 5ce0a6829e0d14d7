/*
 * Binds one income record to a list row showing its title, amount, pay date and order number.
 * Whether the order block is visible depends on the record type. A null item or any other type
 * calls hide(). The row has no click handling.
 */
package com.belnofen.cism.android.view;

import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.enums.AccountJonrnalType;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.module.IncomeRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InComeRecordViewHolder extends BaseViewHolder {

	public InComeRecordViewHolder(View itemView) {
		super(itemView);
		nameText = (TextView) itemView.findViewById(R.id.name_text);
		moneyText = (TextView) itemView.findViewById(R.id.money_text);
		dateText = (TextView) itemView.findViewById(R.id.date_text);
		orderInfoContainer = itemView.findViewById(R.id.order_info_container);
		orderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
	}

	private TextView nameText;
	private TextView moneyText;
	private TextView dateText;
	private View orderInfoContainer;
	private TextView orderNumberText;
	private IncomeRecord incomeRecord;

	@Override
	public void setData(Object ob) {
		if (ob != null && ob instanceof IncomeRecord) {
			incomeRecord = (IncomeRecord) ob;
			// A null type counts as income, so only a record with a non-null type other than
			// INCOME hides the order block.
			if (incomeRecord.type != null && incomeRecord.type != AccountJonrnalType.INCOME) {
				orderInfoContainer.setVisibility(View.GONE);
			} else {
				orderInfoContainer.setVisibility(View.VISIBLE);
			}
			nameText.setText(incomeRecord.title);
			// Income always shows a leading plus sign placed in front of the formatted amount.
			moneyText.setText("+" + CharUtil.getPriceText(incomeRecord.amount, false));
			Date payTime = incomeRecord.payTime;
			// A null pay time clears the date text.
			if(payTime!=null){
				// The hour is 0-23; the default locale and time zone apply.
				SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
				dateText.setText(formatter.format(payTime));
			}else{
				dateText.setText("");
			}
			orderNumberText.setText(String.valueOf(incomeRecord.objId));
		} else {
			hide();
		}
	}
}
