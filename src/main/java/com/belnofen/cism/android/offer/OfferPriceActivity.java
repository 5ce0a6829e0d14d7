/*
 * Lets the user price an inquiry's insurance plans for one insurance company. It reads the offer
 * and company from the launching intent and lists the plans in an editable RecyclerView. It takes
 * separate discounts for the compulsory (jqx) line and the business line, entered in tenths. A
 * change to any plan price or to either discount field calls refreshPrice, which recomputes the
 * sale total and the savings through InsuranceUtil. confirmOffer checks prices, discounts and the
 * chosen validity hours, then a confirmation dialog calls request(), whose payload comes from
 * getParam. On success setData posts an OFFER event and opens the result screen with the sale
 * price.
 */
package com.belnofen.cism.android.offer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.insuarnce.InsuranceFactory;
import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.android.insuarnce.edit.CarInsuranceEditViewAdapter;
import com.belnofen.ci.android.module.CarInsuranceDOWrapper;
import com.belnofen.ci.android.utils.ArrayUtil;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.ci.dataobject.InsurancePlanDO;
import com.belnofen.ci.dataobject.enums.CarInsuranceType;
import com.belnofen.ci.dataobject.enums.PlanType;
import com.belnofen.ci.vo.SmOfferVO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.EventType;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.grab.HourSelectPopWindow;
import com.belnofen.cism.android.view.WheelView;
import com.peltaria.basecompat.util.BusProvider;
import com.peltaria.basecompat.util.ToastUtils;
import com.peltaria.image.OSSImageView;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.phelps.library.PopZoomGallery;

/**
 * Intent Data:{@link #EXTRA_INSURANCE_COMPANY_DO}
 * {@link #EXTRA_SMOFFER_VO}
 */
public class OfferPriceActivity extends BaseDataActivity {

    @ViewInject(R.id.insurance_company_image)
    private OSSImageView companyImage;
    /**
     * The intent action and the two extra keys that callers use to start this screen; both extras
     * are read once in onCreate.
     */
    public static final String ACTION = "android.intent.action.OFFER_PRICE";
    public static final String EXTRA_INSURANCE_COMPANY_DO = "InsuranceComponyDO";
    public static final String EXTRA_SMOFFER_VO = "SmOfferVO";
    @ViewInject(R.id.insurance_company_text)
    private TextView companyText;
    @ViewInject(R.id.view_driver_license)
    private TextView driverLicenseText;

    @ViewInject(R.id.price_tip_text)
    private TextView priceTipText;
    @ViewInject(R.id.insurance_list)
    private RecyclerView insuranceList;
    @ViewInject(R.id.jqx_disscount)
    private EditText jqxDiscountInput;
    @ViewInject(R.id.business_insurance_disscount)
    private EditText businessDiscountInput;

    @ViewInject(R.id.time_text)
    private TextView timeText;
    @ViewInject(R.id.sale_price)
    private TextView salePriceText;
    @ViewInject(R.id.save_text)
    private TextView saveText;


    /**
     * Offer and company come from the intent extras; onCreate dereferences offer directly, so the
     * intent must carry EXTRA_SMOFFER_VO.
     */
    private SmOfferVO offer;
    private InsuranceCompanyDO company;
    private CarInsuranceEditViewAdapter adapter;
    /**
     * Plan wrappers built from the inquiry's plan detail; the same list is given to the adapter
     * and is read by refreshPrice, confirmOffer and getParam.
     */
    private List<CarInsuranceDOWrapper> wrappers;
    private TextWatcher priceTextWatcher;
    /**
     * Validity of the offer in hours, sent as "hour"; it defaults to 24 to match the label set at
     * the end of onCreate, and 0 means the picked item could not be parsed.
     */
    private int hour = 24;
    /**
     * Called by the hour picker; an item such as "12小时" sets hour to 12 and shows the item text
     * unchanged.
     */
    private WheelView.OnWheelViewListener hourListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelected(int selectedIndex, String item) {
            super.onSelected(selectedIndex, item);
            hour = parseHour(item);
            setHourText(item);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_price);
        ViewUtils.inject(this);
        // The picker items must exist before showHourPicker can hand them to the popup.
        initHourItems();

        insuranceList.setLayoutManager(new LinearLayoutManager(this));
        offer = getOfferFromIntent();
        company = getCompanyFromIntent();
        // Fails if the offer extra is missing, because getOfferFromIntent returns null in that
        // case.
        wrappers = InsuranceFactory.getInstance().getCarInsuranceWrapperByPlanDetail(offer.inquiryDO.planDetail);
        adapter = new CarInsuranceEditViewAdapter(wrappers);
        insuranceList.setAdapter(adapter);

        // A price edited in any plan row recalculates the totals shown at the bottom.
        adapter.setOnPriceChangeListener(new CarInsuranceDetailView.OnPriceChangeListener() {
            @Override
            public void price(float originalPrice, float salePrice) {
                refreshPrice();
            }
        });


        priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPrice();
            }
        };
        // One watcher serves both discount fields, so typing in either one recalculates the
        // totals.
        businessDiscountInput.addTextChangedListener(priceTextWatcher);
        jqxDiscountInput.addTextChangedListener(priceTextWatcher);

        showCompanyInfo();
        // The totals start from the plans' prices as given, before any edit.
        refreshPrice();

        driverLicenseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegistrationImages(offer.carDO.registrationImages);
            }
        });

        // The discount containers are made visible only when the matching insurance line is part
        // of the inquiry.
        if (hasBusinessInsurance()) {
            findViewById(R.id.business_container).setVisibility(View.VISIBLE);
        }

        if (hasJqxInsurance()) {
            findViewById(R.id.jqx_container).setVisibility(View.VISIBLE);
        }

        // the compulsory insurance discount must be filled in before the business one
        businessDiscountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (hasJqxInsurance() && getJQXDiscount() <= 0) {
                        jqxDiscountInput.requestFocus();
                    }
                }
            }
        });

        // Matches the default hour of 24 and uses the same suffix as the picker items.
        setHourText(hour + "小时");

    }

    /**
     * A BASE plan type always counts as including compulsory insurance; otherwise the result is
     * true only if a plan with code "jqx" is present.
     */
    private boolean hasJqxInsurance() {
        if (offer != null) {
            if (offer.inquiryDO.planType == PlanType.BASE)
                return true;
            if (wrappers == null || ArrayUtil.isArrayEmpty(wrappers))
                return false;
            for (CarInsuranceDOWrapper wrapper : wrappers) {
                InsurancePlanDO plan = wrapper.getOriginalPlan();
                if (TextUtils.equals(plan.code, "jqx"))
                    return true;
            }
        }
        return false;
    }

    /**
     * BASE plans have no business line, and an empty plan list counts as having one. A list of
     * exactly two plans, "jqx" and "ccs" in either order, has none; any other list has a business
     * line.
     */
    private boolean hasBusinessInsurance() {
        if (offer != null) {
            if (offer.inquiryDO.planType == PlanType.BASE)
                return false;
            if (wrappers == null || ArrayUtil.isArrayEmpty(wrappers))
                return true;
            if (wrappers.size() == 2) {
                String code1 = wrappers.get(0).getOriginalPlan().code;
                String code2 = wrappers.get(1).getOriginalPlan().code;
                if ((TextUtils.equals(code1, "jqx") && TextUtils.equals(code2, "ccs"))
                        || (TextUtils.equals(code1, "ccs") && TextUtils.equals(code2, "jqx"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The images arrive as one comma-separated string, e.g. "a.jpg,b.jpg" opens a two-image zoom
     * gallery anchored on the license text.
     */
    private void showRegistrationImages(String registrationImages) {
        String[] arr = registrationImages.split(",");
        PopZoomGallery.startGallery(driverLicenseText, Arrays.asList(arr));
    }

    /**
     * Savings are the original total minus the discounted total; for example, 1000 original and
     * 850 discounted shows 150 saved.
     */
    private void refreshPrice() {
        double disscountPrice = InsuranceUtil.getSalePrice(wrappers, getJQXDiscount(), getBusinessInsuDiscount());
        double originalPrice = InsuranceUtil.getOriginalPrice(wrappers);
        salePriceText.setText(CharUtil.getPriceText(disscountPrice, false));
        double saveDouble = originalPrice - disscountPrice;
        saveText.setText(getString(R.string.disscount_price, CharUtil.getPriceText(saveDouble, false)));
    }

    private void showCompanyInfo() {
        if (company != null) {
            String url = InsuranceCompanyConfig.getInstance().getCompanyIconUrlById(company.id);
            if (!TextUtils.isEmpty(url))
                companyImage.setOSSFilepath(url);
            companyText.setText(company.name);
            priceTipText.setText(getString(R.string.price_input_tips, company.name));
        }
    }

    /**
     * Click handler for the layout's clickable views: the time row and its arrow both open the
     * hour picker, and the pricing button starts confirmation.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_container:
                showHourPicker();
                break;
            case R.id.arrow_view:
                showHourPicker();
                break;
            case R.id.pricing_text:
                confirmOffer();
                break;
            default:
                break;
        }
    }


    /**
     * The field holds the discount in tenths, so "8.5" becomes 0.85. An empty field gives 1,
     * meaning full price, and unparsable text shows a toast and also returns 1.
     */
    public double getBusinessInsuDiscount() {
        String businessDiscount = businessDiscountInput.getText().toString();
        double discount = 1;
        try {
            if (!TextUtils.isEmpty(businessDiscount)) {
                discount = Double.parseDouble(businessDiscount) / 10;
            }
        } catch (Exception e) {
            ToastUtils.showShort("输入的商业险折扣数字格式不对");
        }
        return discount;
    }


    /**
     * Same tenths rule as the business discount, e.g. "9" gives 0.9, with 1 for empty or
     * unparsable input.
     */
    public double getJQXDiscount() {
        String jqxDiscount = jqxDiscountInput.getText().toString();
        double discount = 1;

        try {
            if (!TextUtils.isEmpty(jqxDiscount)) {
                discount = Double.parseDouble(jqxDiscount) / 10;
            }
        } catch (Exception e) {
            ToastUtils.showShort("输入的交强险折扣数字格式不对");
        }
        return discount;
    }

    /**
     * Checks run in order and stop at the first failure: every plan priced, then each applicable
     * discount in the range (0, 1], then a valid hour.
     */
    private void confirmOffer() {
        if (!InsuranceUtil.isAllInsuranceHasPrice(wrappers)) {
            ToastUtils.showShort("还有未填价格的保险条目");
            // Scrolls to the last row so the user can work back through the list to the unpriced
            // item.
            insuranceList.scrollToPosition(wrappers.size() - 1);

        } else {
            if (hasJqxInsurance()) {
                if (getJQXDiscount() <= 0) {
                    ToastUtils.showShort("需要填写交强险折扣");
                    return;
                } else if (getJQXDiscount() > 1) {
                    ToastUtils.showShort("交强险折扣必须小于10");
                    return;
                }
            }
            if (hasBusinessInsurance()) {
                if (getBusinessInsuDiscount() <= 0) {
                    ToastUtils.showShort("需要填写商业险折扣");
                    return;
                } else if (getBusinessInsuDiscount() > 1) {
                    ToastUtils.showShort("商业险折扣必须小于10");
                    return;
                }
            }

            // hour is 0 only when parseHour could not read the picked item.
            if (hour == 0) {
                ToastUtils.showShort("请选择价格有效期");
            } else {
                View view= LayoutInflater.from(this).inflate(R.layout.price_alert,null);
                final AlertDialog dialog=new AlertDialog.Builder(this).setView(view).create();
                // The dialog quotes the total already on screen, so it shows what refreshPrice
                // last computed.
                String text = getString(R.string.offer_price_alert_tips, salePriceText.getText());
                TextView priceText= (TextView) view.findViewById(R.id.price_alert_text);
                priceText.setText(Html.fromHtml(text));
                view.findViewById(R.id.cancel_text).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.confirm_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The request is sent only from this confirm button, because
                        // needRequestWhenLoad returns false.
                        OfferPriceActivity.this.request();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void setData(Response data) {
        BusProvider.getEventBus().post(EventType.OFFER);

        JumpHelper.gotoOfferResult(getSalePrice());
    }
    
    @Override
    public void onFail(Response data) {
        super.onFail(data);
        ToastUtils.showShort("报价失败:" + data.errorCode + "," + data.errorMessage);
    }

    @Override
    public BasicRequest getReqeust() {
        BasicRequest result = new BasicRequest();
        result.apiName = "com.belnofen.cism.offer.price";
        result.NEED_LOGIN = true;
        return result;
    }

    @Override
    public boolean needRequestWhenLoad() {
        return false;
    }

    /**
     * The request payload; planDetail is built by getPlanDetails, which also writes the discounted
     * sale price into each plan.
     */
    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("insuranceCompanyId", getCompanyId());
        param.put("hour", hour);
        param.put("planDetail", getPlanDetails());
        param.put("originalPrice", getOriginalPrice());
        param.put("salePrice", getSalePrice());
        param.put("id", getInquiryId());
        return param;
    }

    private long getCompanyId() {
        return company.id;
    }

    private long getInquiryId() {
        return offer.inquiryDO.id;
    }

    private SmOfferVO getOfferFromIntent() {
        Intent intent = getIntent();
        return intent != null ? (SmOfferVO) intent.getSerializableExtra(EXTRA_SMOFFER_VO) : null;
    }


    private InsuranceCompanyDO getCompanyFromIntent() {
        Intent intent = getIntent();
        return intent != null ? (InsuranceCompanyDO) intent.getSerializableExtra(EXTRA_INSURANCE_COMPANY_DO) : null;
    }

    private void setHourText(String text) {
        timeText.setText(text);
    }

    private void showHourPicker() {
        HourSelectPopWindow pop = new HourSelectPopWindow(this);
        pop.setItems(hourItems);
        pop.show(timeText);
        pop.setOnWheelViewListener(hourListener);
    }

    private List<String> hourItems = new ArrayList<>();

    private void initHourItems() {
        for (int i = 1; i <= 24; i++) {
            hourItems.add(i + "小时");
        }
    }


    /**
     * Compulsory plans get the jqx discount and business plans the business discount. Plans of
     * other types keep their current salePrice. Each price is rounded through CharUtil's price
     * text and parsed back; for example, 1000 with a 0.85 discount is stored as the parsed text of
     * 850.
     */
    private List<InsurancePlanDO> getPlanDetails() {
        List<InsurancePlanDO> result = new ArrayList<>();
    	/*
         * 设置时折扣from 0 to 1
    	 */
        InsurancePlanDO planDO;
        for (CarInsuranceDOWrapper wrapper : wrappers) {
            planDO = wrapper.getOriginalPlan();
            if (wrapper.carInsuranceDO.type == CarInsuranceType.COMP)
                planDO.salePrice = Double.parseDouble(CharUtil.getPriceText(planDO.originalPrice * getJQXDiscount(), false));
            else if (wrapper.carInsuranceDO.type == CarInsuranceType.BIZ) {
                planDO.salePrice = Double.parseDouble(CharUtil.getPriceText(planDO.originalPrice * getBusinessInsuDiscount(), false));
            }
            result.add(wrapper.getOriginalPlan());
        }
        return result;
    }

    private double getOriginalPrice() {
        return InsuranceUtil.getOriginalPrice(wrappers);
    }

    private double getSalePrice() {
        return InsuranceUtil.getSalePrice(wrappers, getJQXDiscount(), getBusinessInsuDiscount());
    }


    @Override
    public Class getResponseClass() {
        return String.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hourListener = null;
        jqxDiscountInput.removeTextChangedListener(priceTextWatcher);
        businessDiscountInput.removeTextChangedListener(priceTextWatcher);
    }

    /**
     * Leaving the screen ends it, so returning to it needs a new launch with fresh extras.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Strips the suffix added by initHourItems and parses the rest; empty or non-numeric text
     * yields 0, which confirmOffer rejects.
     */
    private int parseHour(String item) {
        if (!TextUtils.isEmpty(item)) {
            item = item.replace("小时", "");
            try {
                return Integer.parseInt(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
