/*
 * Shows one insurance offer in detail: the car, the inquiry's plan, the offer status, and either
 * this salesman's own quote list or a single quote entry passed in by the launching screen.
 * onCreate first binds the optional NewOfferItemDO from the intent extra into offerItem. setData
 * then fills the rest from an SmOfferVO response, and offerItem decides which sections show. The
 * action button either opens the price-quoting screen for an ongoing item or asks to delete it; a
 * deletion posts the item on the event bus and closes the screen. getParam sends getId() as the id
 * for the detail API.
 */
package com.belnofen.cism.android.offer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.android.insuarnce.detail.FullyLinearLayoutManager;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.android.utils.CarUtils;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.ci.dataobject.enums.OfferItemStatus;
import com.belnofen.ci.dataobject.enums.OfferVoStatus;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.module.NewOfferItemDO;
import com.belnofen.cism.android.view.ConfirmDialog;
import com.belnofen.cism.android.view.NewOfferViewHolder;
import com.belnofen.cism.android.view.OfferViewHolder;
import com.belnofen.cism.android.view.RecyclerViewAdapter;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.image.OSSImageView;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;
import com.peltaria.view.ExpiredTimeView;

import java.util.HashMap;
import java.util.Map;

public class OfferDetailActivity extends BaseDataActivity {
    public static final String ACTION = "android.intent.action.OFFER_DETAIL";

    public static final String EXTRA_OFFER_DO = "extra_offer_item";

    @ViewInject(R.id.my_offer_list)
    private RecyclerView offerList;

    /**
     * Holds offer.myItems, with rows bound by OfferItemViewHolder; it is created with a null list
     * and filled in setData.
     */
    private RecyclerViewAdapter adapter;


    @ViewInject(R.id.carinsurance_detail)
    private CarInsuranceDetailView carInsuranceDetail;

    @ViewInject(R.id.open_list)
    private CheckBox openListCheckBox;

    @ViewInject(R.id.insurance_type_text)
    private TextView insuranceTypeText;

    @ViewInject(R.id.car_number_text)
    private TextView carNumberText;

    @ViewInject(R.id.car_type_text)
    private TextView carTypeText;

    @ViewInject(R.id.city_text)
    private TextView cityText;

    @ViewInject(R.id.front_image)
    private OSSImageView frontImage;

    @ViewInject(R.id.back_image)
    private OSSImageView backImage;

    @ViewInject(R.id.time)
    private ExpiredTimeView expiredTimeView;

    @ViewInject(R.id.insurance_company_name)
    private TextView insuranceCompanyNameText;

    @ViewInject(R.id.car_band)
    private TextView carBandText;

    @ViewInject(R.id.insurance_company_container)
    private View insuranceCompanyContainer;

    @ViewInject(R.id.insurance_company_image)
    private OSSImageView insuranceCompanyImage;

    @ViewInject(R.id.lowest_text)
    private TextView lowestPriceText;

    @ViewInject(R.id.offer_status_text)
    private TextView offerStatusText;

    @ViewInject(R.id.view_order_text)
    private TextView viewOrderText;

    /**
     * Quote entry from the intent extra. It is null when the screen opens without one, which
     * switches setData and bindOfferStatus to the whole-offer view.
     */
    private NewOfferItemDO offerItem;

    /**
     * Created again on each delete confirmation; the dismiss listener and deleteOffer's callback
     * close it.
     */
    private ConfirmDialog confirmDialog;

    @ViewInject(R.id.detail_content)
    private ScrollView detailScrollView;

    /**
     * Null until setData assigns it; onClick's quote branch and getOrderId dereference it, so they
     * rely on data having loaded.
     */
    private SmOfferVO offer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_detail);
        ViewUtils.inject(this);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        adapter = new RecyclerViewAdapter(null, OfferItemViewHolder.class);
        offerList.setHasFixedSize(true);
        offerList.setAdapter(adapter);

        offerList.setLayoutManager(new FullyLinearLayoutManager(this));

        openListCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                carInsuranceDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Set after the listener is attached, so a change to checked runs the listener and shows
        // carInsuranceDetail.
        openListCheckBox.setChecked(true);
        // Runs before any response arrives, so offerItem is already decided when setData checks
        // it.
        bindOfferItem();
    }


    @Override
    public void setData(Response response) {
        // Here the response itself is null-checked; instanceof also rejects null data.
        if (response != null && response.data instanceof SmOfferVO) {
            offer = (SmOfferVO) response.data;

            // When ArrayUtil reports myItems empty, the whole my-offer container is hidden instead
            // of filled.
            if (!ArrayUtil.isArrayEmpty(offer.myItems)) {
                adapter.addAll(offer.myItems);
            }else{
                findViewById(R.id.my_offer_container).setVisibility(View.GONE);
            }
            carInsuranceDetail.setInsurancePlanDetail(offer.inquiryDO.planDetail);

            // With a passed-in item the my-offer container is hidden whatever myItems holds.
            // Otherwise only the list view is made visible, and the container keeps the visibility
            // set in the step above.
            if (offerItem != null) {
                findViewById(R.id.my_offer_container).setVisibility(View.GONE);
            }else{
                offerList.setVisibility(View.VISIBLE);
            }

            String planName = InsuranceUtil.getPlanType(offer.inquiryDO.planType);
            insuranceTypeText.setText(planName);

            // These three read offer, so they must follow its assignment above.
            showCarInfo();
            showViewOrder();
            bindOfferStatus();
        }
    }

    private void showCarInfo() {
        carNumberText.setText(offer.carDO.carNumber);
        cityText.setText(offer.carDO.insuranceCity);
        // A null type leaves the car type text at its layout value.
        if (offer.carDO.type != null) {
            carTypeText.setText(CarUtils.getCatTypeTextByType(offer.carDO.type));
        }
        // The single registrationImages string is handed to CarUtils together with both image
        // views; an empty value leaves them untouched.
        if (!TextUtils.isEmpty(offer.carDO.registrationImages)) {
            CarUtils.showImages(offer.carDO.registrationImages, frontImage, backImage);
        }

        carBandText.setText(offer.carDO.band);
    }

    private void setButtonContainerVisible(boolean isVisible) {
        findViewById(R.id.button_click_container).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_click:
                // Without a passed-in item the button does nothing; bindOfferItem reveals its
                // container only when offerItem is set.
                if (offerItem != null) {
                    if (offerItem.status == OfferItemStatus.ING) {
                        InsuranceCompanyDO companyDO = InsuranceCompanyConfig.getInstance().getCompanyById(offerItem.insuranceCompanyId);
                        // Replaces the loaded inquiry's id with the item's id before the offer is
                        // handed to the price screen, which changes the shared offer object.
                        offer.inquiryDO.id = offerItem.id;
                        JumpHelper.gotoOfferPrice(offer, companyDO);
                    } else {
                        // A status other than ING deletes instead of quoting.
                        confirmDelete();
                    }
                }
                break;
            case R.id.view_order_text:
                JumpHelper.gotoOrderDetail(getOrderId());
                break;
            default:
                break;
        }
    }

    private long getOrderId() {
        // Reads dealItem directly; showViewOrder shows the link that leads here only for
        // TRADE_WITH_ME.
        return offer.dealItem.orderId;
    }

    private void deleteOffer() {
        Api api = ApiImpl.create("com.belnofen.cism.offer.delete");
        api.add("id", offerItem.id);
        api.needLogin(true);
        // The body is read as String; only the success flag and errorMessage are used.
        api.post(String.class, new ApiCallBack() {
            @Override
            public void onResult(boolean success, Response response) {
                confirmDialog.dismiss();
                if (success) {
                    ToastUtils.showShort("删除成功");
                    // Posts the deleted NewOfferItemDO on the event bus before the screen
                    // finishes.
                    BusProvider.getEventBus().post(offerItem);
                    finish();
                } else {
                    ToastUtils.showShort(response.errorMessage);
                }
            }
        });
    }

    private void showViewOrder(){
        // Only ever makes the link visible; for other statuses it keeps its layout visibility.
        if(offer != null && offer.status == OfferVoStatus.TRADE_WITH_ME){
            viewOrderText.setVisibility(View.VISIBLE);
        }
    }

    private void confirmDelete() {
        // The dialog is built on the top activity from Globals rather than on this instance.
        confirmDialog = new ConfirmDialog(Globals.getTopActivity(), "提示", "确认删除此条报价?", dismissListener, deleteListener);
        confirmDialog.show();
    }

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        }
    };
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            deleteOffer();
        }
    };

    private void bindOfferItem() {
        NewOfferItemDO offer = getNewOfferItemDO();
        this.offerItem = offer;
        if (offer == null) {
            insuranceCompanyContainer.setVisibility(View.GONE);
        } else {
            InsuranceCompanyDO companyDO = InsuranceCompanyConfig.getInstance().getCompanyById(offer.insuranceCompanyId);
            if (companyDO != null) {
                insuranceCompanyImage.setOSSFilepath(companyDO.logo);
                insuranceCompanyNameText.setText(companyDO.name);
            }

            // A minPrice of 0 or less, such as 0.0, shows a fixed no-quote text in place of the
            // formatted lowest-price string built just below.
            double minPrice = offerItem.minPrice;
            String lowestString = getString(R.string.current_lowest_price, CharUtil.getPriceText(minPrice, false));
            if (minPrice > 0) {
                lowestPriceText.setText(Html.fromHtml(lowestString));
            } else {
                lowestPriceText.setText("暂时没有报价");
            }

            offerStatusText.setText(NewOfferViewHolder.getTextByStatu(offer.status));
            // A countdown is shown only for ongoing items that have an expiry time. In every other
            // case a status tip replaces it and the action button is restyled with the delete
            // label.
            if (offer.status == OfferItemStatus.ING && offer.expiredTime != null) {
                expiredTimeView.setExpiredTime(offer.expiredTime.getTime());
                expiredTimeView.setShowType(ExpiredTimeView.ShowType.COMMO);
                expiredTimeView.setFormatString(getString(R.string.offer_time_down));
            } else {
                expiredTimeView.setText(NewOfferViewHolder.getTipByStatu(offer.status));
                TextView buttonClick = (TextView) findViewById(R.id.button_click);

                buttonClick.setBackgroundDrawable(getResources().getDrawable(R.drawable.type_border));
                buttonClick.setTextColor(getResources().getColor(R.color.bar_color));
                buttonClick.setText("删除");

            }

            // The action button container is shown for every passed-in item, in either branch.
            setButtonContainerVisible(true);
        }
    }

    private void bindOfferStatus() {
        // Only the whole-offer view uses OfferViewHolder's status texts; with a passed-in item,
        // bindOfferItem has already set them.
        if (offerItem == null && offer != null) {
            offerStatusText.setText(OfferViewHolder.getTextByStatu(offer.status));

            String formatTip = OfferViewHolder.getTipByStatu(offer.status);
            // For traded statuses the tip is a format string. It is filled with the deal's sale
            // price, the deal's company name is appended after a full-width comma, and the result
            // is parsed as HTML.
            if (offer.status == OfferVoStatus.TRADE_WITH_ME || offer.status == OfferVoStatus.TRADE_WITH_OTHERS) {
                String text = String.format(formatTip, CharUtil.getPriceText(offer.dealItem.salePrice, true)) + "，" + offer.dealItem.insuranceCompanyName;
                expiredTimeView.setText(Html.fromHtml(text));
            } else {
                expiredTimeView.setText(formatTip);
            }

        }
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.offer.detail";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> param = new HashMap<String, Object>();
        // The offer id comes from getId(), which is not defined in this class.
        param.put("id", getId());
        return param;
    }

    @Override
    public Class getResponseClass() {
        return SmOfferVO.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: after a 300 ms delay on a new Handler, it scrolls the detail view
        // back to the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                detailScrollView.fullScroll(View.FOCUS_UP);
            }
        }, 300);
    }

    public NewOfferItemDO getNewOfferItemDO() {
        Intent intent = getIntent();
        // Returns null when the extra is absent; when present, the extra is cast to
        // NewOfferItemDO.
        if (intent.hasExtra(EXTRA_OFFER_DO)) {
            return (NewOfferItemDO) intent.getSerializableExtra(EXTRA_OFFER_DO);
        } else {
            return null;
        }
    }
}
