/*
 * Binds one sales account journal entry to a list row, showing its pay time and amount in two text
 * views. A click on the row opens the cash detail screen for the journal last stored by setData. A
 * null item or any other type calls hide() instead.
 */
package com.belnofen.cism.android.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.SalesAccountJournalDO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.JumpHelper;

public class CashRecoreViewHolder extends BaseViewHolder {

	public CashRecoreViewHolder(View itemView) {
		super(itemView);
		dateText = (TextView) itemView.findViewById(R.id.date_text);
		cashText = (TextView) itemView.findViewById(R.id.cash_text);
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the field when the click happens, so the row opens whichever journal was
				// bound most recently, not the one present when the listener was created.
				JumpHelper.gotoCashDetail(journal);
			}
		});
	}

	private TextView dateText;
	private TextView cashText;
	private SalesAccountJournalDO journal;

	@Override
	public void setData(Object ob) {
		if (ob != null && ob instanceof SalesAccountJournalDO) {
			journal = (SalesAccountJournalDO) ob;
			String date = CharUtil.getDate(journal.payTime);
			// An empty formatted date clears the text view.
			if (!TextUtils.isEmpty(date)) {
				dateText.setText(date);
			} else {
				dateText.setText("");
			}
			cashText.setText(CharUtil.getPriceText(journal.amount, true));
		} else {
			hide();
		}
	}
}
