/*
 * Binds one inquiry to a row offered for grabbing, showing the car number, grab count, plan type,
 * brand image and an expiry countdown. A click on the row opens the grab detail screen, and the
 * button opens the grab action. Both read the inquiry that the latest setData stored. setData
 * casts without a type check, so only InquiryVO items may be passed; a null item leaves every view
 * as it was.
 */
package com.belnofen.cism.android.view;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.vo.InquiryVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.image.OSSImageView;
import com.peltaria.view.ExpiredTimeView;

public class GrabViewHolder extends BaseViewHolder {

	public GrabViewHolder(View view) {
		super(view);
        carIcon = (OSSImageView) view.findViewById(R.id.car_icon);
        // Setting a listener makes the icon clickable, so taps on it are consumed there and do not
        // open the row's detail screen.
        carIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
		carNumberText = (TextView) view.findViewById(R.id.car_number_text);
		grabCountText = (TextView) view.findViewById(R.id.grab_count);
		insuranceTypeText = (TextView) view.findViewById(R.id.insurance_type_text);
		expiredTimeView = (ExpiredTimeView) view.findViewById(R.id.time);
        buttonClick = (TextView) view.findViewById(R.id.button_click);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpHelper.gotoGrabDetail(v.getContext(), inquiry);
			}
		});
        buttonClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
                JumpHelper.gotoGrab(inquiry);
			}
		});
	}

	private OSSImageView carIcon;
	private TextView carNumberText;
	private TextView grabCountText;
	private ExpiredTimeView expiredTimeView;
    private TextView buttonClick;
	private TextView insuranceTypeText;
	private InquiryVO inquiry;

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			inquiry = (InquiryVO) vo;

			carNumberText.setText(CharUtil.toCarNumber(inquiry.carNumber));
			// A positive count fills the grab_count string's placeholder and is parsed as HTML;
			// for example, 3 grabs puts 3 into that string. Zero or a negative count shows the
			// fixed grab_zero text.
			if (inquiry.grabCount > 0) {
				grabCountText.setText(Html.fromHtml(String.format(Globals
						.getApplication().getString(R.string.grab_count),inquiry.grabCount)));
			} else {
				grabCountText.setText(Globals.getApplication().getString(R.string.grab_zero));
			}
			// The countdown is set only for a positive expiry. Otherwise the timer view is stopped
			// and cleared.
			if (inquiry.expiredTime!=null&&inquiry.expiredTime.getTime()>0) {
				expiredTimeView.setShowType(ExpiredTimeView.ShowType.COMMO);
				expiredTimeView.setExpiredTime(inquiry.expiredTime.getTime());
			} else {
				// Both resets are needed because a recycled row may still carry the countdown of
				// an earlier inquiry.
				expiredTimeView.setExpiredTime(0);
				expiredTimeView.setText("");
			}
			insuranceTypeText.setText(InsuranceUtil.getPlanType(inquiry.planType));
            // The brand string is mapped by CharUtil to an image path, which the OSS image view
            // loads.
            carIcon.setOSSFilepath(CharUtil.getCarBandImage(inquiry.band));
		}
	}

}
