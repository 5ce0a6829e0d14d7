/*
 * Binds one submitted offer to a row: car number, brand name and image, plan type, a status badge
 * with a matching background, the deal price and the total offer count. A click on the row opens
 * the offer detail for the inquiry id. The status helpers are public and static, so they can be
 * called without a holder.
 */
package com.belnofen.cism.android.view;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.enums.OfferVoStatus;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.image.OSSImageView;

public class OfferViewHolder extends BaseViewHolder {

	public OfferViewHolder(View view) {
		super(view);
		carNumberText = (TextView) view.findViewById(R.id.car_number);
		offerStatusText = (TextView) view.findViewById(R.id.offer_status_text);
		offerCountText = (TextView) view.findViewById(R.id.offer_count);
		insuranceTypeText = (TextView) view.findViewById(R.id.insurance_type_text);
		carBandText = (TextView) view.findViewById(R.id.car_band);
		dealPriceText = (TextView) view.findViewById(R.id.deal_price);

		insuranceCompanyImage = (OSSImageView) view.findViewById(R.id.insurance_company_image);
		insuranceCompanyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unboxes inquiryDO.id when the click happens, so a bound offer needs an inquiry
				// with an id.
				JumpHelper.gotoOfferDetail(offerVo.inquiryDO.id.longValue());
			}
		});
	}

	private TextView carNumberText;
	private OSSImageView insuranceCompanyImage;
	private TextView insuranceTypeText;
	private SmOfferVO offerVo;
	private TextView dealPriceText;
	private TextView offerStatusText;
	private TextView offerCountText;
	private TextView carBandText;

	@Override
	public void setData(Object ob) {
		if (ob != null && ob instanceof SmOfferVO) {
			offerVo = (SmOfferVO) ob;
			show();
			carNumberText.setText(CharUtil.toCarNumber(offerVo.inquiryDO.carNumber));
			// This image view shows the car brand image derived from band.
			insuranceCompanyImage.setOSSFilepath(CharUtil.getCarBandImage(offerVo.inquiryDO.band));
			carBandText.setText(offerVo.inquiryDO.band);
			insuranceTypeText.setText(InsuranceUtil.getPlanType((offerVo.inquiryDO.planType)));
			// Deal price visibility changes only when a deal item exists. With no deal item, the
			// view keeps the visibility set by the previous bind.
			if (offerVo.dealItem!=null){
				// Only the two traded statuses show the deal price; PRICE and EXPIRED, for
				// example, hide it.
				if (offerVo.status == OfferVoStatus.TRADE_WITH_OTHERS
						|| offerVo.status == OfferVoStatus.TRADE_WITH_ME){
					dealPriceText.setVisibility(View.VISIBLE);
					dealPriceText.setText(CharUtil.getPriceText(offerVo.dealItem.salePrice,true));
				}else{
					dealPriceText.setVisibility(View.GONE);
				}
			}
			offerStatusText.setText(getTextByStatu(offerVo.status));
			offerStatusText.setBackgroundResource(getBackgroundRes(offerVo.status));
			// The count adds my items and other items, and a list that ArrayUtil reports as empty
			// adds nothing. For example, 2 own offers and 3 other offers give 5, which fills
			// offer_count and is parsed as HTML.
			int count = 0;
			if (!ArrayUtil.isArrayEmpty(offerVo.myItems)) {
				count += offerVo.myItems.size();
			}
			if (!ArrayUtil.isArrayEmpty(offerVo.otherItems)) {
				count += offerVo.otherItems.size();
			}

			CharSequence html = Html.fromHtml(Globals.getApplication().getString(R.string.offer_count,count));
			offerCountText.setText(html);

		} else {
			hide();
		}
	}
	
	public static String getTextByStatu(OfferVoStatus offerVoStatus) {
		if(offerVoStatus == OfferVoStatus.PRICE){
			return "已报价";
		}
		if(offerVoStatus == OfferVoStatus.EXPIRED){
			return "过期未下单";
		}
		if(offerVoStatus == OfferVoStatus.TRADE_WITH_ME){
			return "与我成交";
		}
		if (offerVoStatus == OfferVoStatus.TRADE_WITH_OTHERS){
			return "与他人成交";
		}
		return "";
	}
	
	public static String getTipByStatu(OfferVoStatus offerVoStatus) {
		if(offerVoStatus == OfferVoStatus.PRICE){
			return "您已完成报价，等待客户下单";
		}
		if(offerVoStatus == OfferVoStatus.EXPIRED){
			return "报价已过期，客户未下单";
		}
		if(offerVoStatus == OfferVoStatus.TRADE_WITH_ME){
			// Both traded statuses return the same deal_price string resource.
			return Globals.getApplication().getString(R.string.deal_price);
		}
		if (offerVoStatus == OfferVoStatus.TRADE_WITH_OTHERS){
			return Globals.getApplication().getString(R.string.deal_price);
		}
		return "";
	}

	/**
	 * Starts from gray and overrides it for PRICE with yellow, TRADE_WITH_ME with round_bar_color
	 * and TRADE_WITH_OTHERS with blue. EXPIRED, null and any other status stay gray.
	 */
	private int getBackgroundRes(OfferVoStatus offerVoStatus) {
		int retId = R.drawable.round_gray_fill_background;
		if(offerVoStatus == OfferVoStatus.PRICE){
			retId = R.drawable.round_yellow_fill_background;
		}else if(offerVoStatus == OfferVoStatus.EXPIRED){
			// expired keeps the gray background
		}else if(offerVoStatus == OfferVoStatus.TRADE_WITH_ME){
			retId = R.drawable.round_bar_color;
		}else if (offerVoStatus == OfferVoStatus.TRADE_WITH_OTHERS){
			retId = R.drawable.round_blue_fill_background;
		}
		return retId;
	}
}
