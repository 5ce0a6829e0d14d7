/*
 * Binds one new-offer item to an inquiry row and drives its action button. While the item is ING,
 * the button opens the price-offer screen; otherwise it asks for confirmation and then deletes the
 * offer through the API. A successful delete shows a toast and posts the item on the event bus.
 * Every click handler reads offerItem, which setData replaces on each bind, so clicks act on the
 * latest bound item. The static helpers map an item status to a short label and to a longer tip.
 */
package com.belnofen.cism.android.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.CarDO;
import com.belnofen.ci.dataobject.InquiryDO;
import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.ci.dataobject.enums.OfferItemStatus;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.module.NewOfferItemDO;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.image.OSSImageView;
import com.peltaria.response.Response;
import com.peltaria.view.ExpiredTimeView;

/**
 * @description: 询价 Item样式
 */
public class NewOfferViewHolder extends BaseViewHolder {

	public NewOfferViewHolder(View view) {
		super(view);
		carNumberText = (TextView) view.findViewById(R.id.car_number);
		insuranceTypeText = (TextView) view.findViewById(R.id.insurance_type_text);
		insuranceCompanyNameText = (TextView) view.findViewById(R.id.insurance_company_name);
		expiredTimeView = (ExpiredTimeView) view.findViewById(R.id.time);
		carBandText = (TextView) view.findViewById(R.id.car_band);
		// The offer button is optional in the layout. When it is absent, offerNowText stays null
		// and setData skips its styling.
		View child = view.findViewById(R.id.offer_now_text);
		if (child != null){
			offerNowText = (TextView)child;
			offerNowText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The status is read when the click happens. ING leads to the price screen,
					// and any other status, null included, leads to the delete confirmation,
					// matching the button label setData gives each case.
					if(offerItem.status == OfferItemStatus.ING){
						JumpHelper.gotoOfferPrice(buildOfferVo(),
								getInsuranceCompany());
					}else{
						showConfirmDialog();
					}

				}
			});
		}
		insuranceCompanyImage = (OSSImageView) view.findViewById(R.id.insurance_company_image);
		insuranceCompanyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// inquiryId is unboxed with longValue, so an item must carry an inquiry id before
				// its row is clicked.
				JumpHelper.gotoOfferDetail(offerItem.inquiryId.longValue(), offerItem);
			}
		});
	}

	/**
	 * Kept in a field so the dialog's cancel listener and the delete callback dismiss the same
	 * instance; each showConfirmDialog replaces it.
	 */
	private ConfirmDialog confirmDialog;

	/**
	 * Sends a delete request for the current item's id and requires login. The callback dismisses
	 * the dialog first, whatever the result. On success it posts offerItem on the bus so
	 * subscribers can react; on failure it toasts the response's error code.
	 */
	private void deleteOffer(){
		Api api = ApiImpl.create("com.belnofen.cism.offer.delete");
		api.add("id",offerItem.id);
		api.needLogin(true);
		api.post(String.class, new ApiCallBack() {
			@Override
			public void onResult(boolean success, Response response) {
				confirmDialog.dismiss();
				if (success){
					ToastUtils.showShort("删除成功");
					BusProvider.getEventBus().post(offerItem);
				}else{
					ToastUtils.showShort(response.errorCode);
				}
			}
		});
	}

	private void showConfirmDialog() {
		try {
			// Any exception while building or showing the dialog is printed and swallowed, and the
			// row is left without a dialog.
			confirmDialog = new ConfirmDialog(carBandText.getContext(),"提示","确认删除此条报价?",
                    dismissListener, deleteListener);
			confirmDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cancel button closes the current dialog without deleting anything.
	 */
	private View.OnClickListener dismissListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (confirmDialog != null) {
				confirmDialog.dismiss();
			}
		}
	};

	/**
	 * The confirm button starts the delete, and the dialog stays open until the API callback
	 * dismisses it.
	 */
	private View.OnClickListener deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			deleteOffer();
		}
	};

	private TextView carNumberText;
	private OSSImageView insuranceCompanyImage;
	private ExpiredTimeView expiredTimeView;
	private TextView insuranceTypeText;
	private NewOfferItemDO offerItem;
	private TextView offerNowText;
	private TextView insuranceCompanyNameText;
	private TextView carBandText;

	@Override
	public void setData(Object ob) {
		if (ob != null && ob instanceof NewOfferItemDO) {
			offerItem = (NewOfferItemDO) ob;
			// Reverses any hide() from an earlier bind of this holder to a non-offer item.
			show();
			carNumberText.setText(CharUtil.toCarNumber(offerItem.carNumber));
			// Status visuals change only when an expiry time exists. Without one, the timer and
			// button keep their previous look. The button is styled only where the layout has it.
			if(offerItem.expiredTime != null){
				if(offerItem.status == OfferItemStatus.ING){
					expiredTimeView.setVisibility(View.VISIBLE);
					expiredTimeView.setExpiredTime(offerItem.expiredTime.getTime());
					expiredTimeView.setShowType(ExpiredTimeView.ShowType.COMMO);
					expiredTimeView.setTextColor(Globals.getApplication().getResources().getColor(R.color.expire_time_color));
					if (offerNowText != null) {
						offerNowText.setText("立即报价");
						offerNowText.setTextColor(Globals.getApplication().getResources().getColor(android.R.color.white));
						offerNowText.setBackgroundDrawable(Globals.getApplication().getResources().getDrawable(R.drawable.round_bar_color));
					}
				}else{
					// For a status other than ING, the countdown is stopped with 0 and replaced by
					// the label from getTextByStatu in the price color. For example, EXPIRED shows
					// its expired label.
					expiredTimeView.setVisibility(View.VISIBLE);
					expiredTimeView.setExpiredTime(0);
					expiredTimeView.setText(getTextByStatu(offerItem.status));
					expiredTimeView.setTextColor(Globals.getApplication().getResources().getColor(R.color.price_color));
					if (offerNowText != null) {
						offerNowText.setText("删除");
						offerNowText.setTextColor(Globals.getApplication().getResources().getColor(R.color.gray_color));
						offerNowText.setBackgroundDrawable(Globals.getApplication().getResources().getDrawable(R.drawable.round_gray_color));
					}
				}

			}
			insuranceTypeText.setText(InsuranceUtil.getPlanType((offerItem.planType)));
			// The company is looked up by id in the shared config. If nothing matches, the name
			// and logo views keep whatever an earlier bind set.
			InsuranceCompanyDO companyDO = InsuranceCompanyConfig.getInstance()
					.getCompanyById(offerItem.insuranceCompanyId);
			if (companyDO != null) {
				String logo = companyDO.logo;
				insuranceCompanyNameText.setText(companyDO.name);
				if (!TextUtils.isEmpty(logo)) {
					insuranceCompanyImage.setVisibility(View.VISIBLE);
					insuranceCompanyImage.setOSSFilepath(logo);
					// The logo path is also stored as the view's tag.
					insuranceCompanyImage.setTag(logo);
				} else {
					insuranceCompanyImage.setVisibility(View.GONE);
				}
			}
			carBandText.setText(offerItem.band);
		} else {
			hide();
		}
	}
	
	/**
	 * Builds a minimal offer value holding only the inquiry id, plan type, plan detail and
	 * registration images. The inquiry id is taken from the item's id field, not from inquiryId.
	 */
	private SmOfferVO buildOfferVo() {
		SmOfferVO smOfferVO = new SmOfferVO();
		smOfferVO.inquiryDO = new InquiryDO();
		smOfferVO.inquiryDO.id = offerItem.id;
		smOfferVO.inquiryDO.planType = offerItem.planType;
		smOfferVO.inquiryDO.planDetail = offerItem.planDetail;
		smOfferVO.carDO = new CarDO();
		smOfferVO.carDO.registrationImages = offerItem.registrationImages;
		return smOfferVO;
	}
	
	/**
	 * Repeats the config lookup from setData for the item current at click time; the result is
	 * null when no company matches.
	 */
	private InsuranceCompanyDO getInsuranceCompany() {
		return InsuranceCompanyConfig.getInstance()
				.getCompanyById(offerItem.insuranceCompanyId);
	}
	
	/**
	 * TRADE and FINISH share one label, while EXPIRED and ING each have their own. Any other
	 * status, or null, gives an empty string, which in setData blanks the timer text.
	 */
	public static String getTextByStatu(OfferItemStatus offerVoStatus) {
		if(offerVoStatus == OfferItemStatus.TRADE || offerVoStatus == OfferItemStatus.FINISH){
			return "客户已投保";
		}
		if(offerVoStatus == OfferItemStatus.EXPIRED){
			return "过期未报价";
		}
		if(offerVoStatus == OfferItemStatus.ING){
			return "等待报价";
		}
		return "";
	}
	
	/**
	 * Uses the same status grouping as getTextByStatu but returns the longer tip text; an
	 * unmatched or null status gives an empty string.
	 */
	public static String getTipByStatu(OfferItemStatus offerVoStatus) {
		if(offerVoStatus == OfferItemStatus.TRADE || offerVoStatus == OfferItemStatus.FINISH){
			return "客户已完成投保，别灰心，下次早点哦";
		}
		if(offerVoStatus == OfferItemStatus.EXPIRED){
			return "您未在规定时间内完成报价";
		}
		if(offerVoStatus == OfferItemStatus.ING){
			return "等待报价";
		}
		return "";
	}
}
