/*
 * Displays a fetched order and offers one action that depends on its status. setData accepts only
 * a response whose data is an OrderDO. It stores the order, fills the views through showOrder, and
 * then relabels or hides the action button through updateButton. A click on that button goes to
 * handleButtonClick, which picks the next screen from the same status and closes this one.
 * getReqeust and getParam describe the fetch, keyed by getId.
 */
package com.belnofen.cism.android.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.insuarnce.detail.CarInsuranceDetailView;
import com.belnofen.ci.android.utils.CarUtils;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.enums.OrderStatus;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseDataActivity;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.image.DefaultImageLoader;
import com.peltaria.image.OSSImageView;
import com.peltaria.request.BasicRequest;
import com.peltaria.response.Response;
import com.peltaria.view.ExpiredTimeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one order from com.belnofen.cism.order.detail. A single button offers the next step, based on
 * the order's status.
 */
public class OrderDetailActivity extends BaseDataActivity{

    public static final String ACTION = "android.intent.action.ORDER_DETAIL";
    
    @ViewInject(R.id.order_status_text)
    private TextView            statusText;
    @ViewInject(R.id.line2)
    private ExpiredTimeView     expiredTimeView;
    @ViewInject(R.id.reciver_text)
    private TextView            receiverText;
    @ViewInject(R.id.phone_number_text)
    private TextView            phoneText;
    @ViewInject(R.id.address_text)
    private TextView            addressText;
    @ViewInject(R.id.driver_front_image)
    private OSSImageView        driverFrontImage;
    @ViewInject(R.id.driver_back_image)
    private OSSImageView        driverBackImage;
    @ViewInject(R.id.id_front_image)
    private OSSImageView        idFrontImage;
    @ViewInject(R.id.id_back_image)
    private OSSImageView        idBackImage;
    @ViewInject(R.id.insurance_company_text)
    private TextView            insuranceCompanyText;
    @ViewInject(R.id.insurance_company_image)
    private OSSImageView        insuranceCompanyImage;
    @ViewInject(R.id.total_price_text)
    private TextView            totalPriceText;
    @ViewInject(R.id.carinsurance_detail)
    private CarInsuranceDetailView insuranceDetailView;
    @ViewInject(R.id.city_text)
    private TextView cityText;
    @ViewInject(R.id.car_number_text)
    private TextView carNumberText;
    @ViewInject(R.id.insurance_company_name)
    private TextView insuranceCompanyName;
    @ViewInject(R.id.agent_people_text)
    private TextView agentPeopleText;
    @ViewInject(R.id.pay_type_text)
    private TextView payTypeText;
    @ViewInject(R.id.click_button)
    private TextView clickButton;
    private OrderDO order;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // Only layout and injection happen here, and the views stay empty until setData runs.
        ViewUtils.inject(this);
    }
    
    @Override
    public void setData(Response data) {
        // Any other response, including null, leaves the screen unchanged.
        if (data != null && data.data instanceof OrderDO) {
             order = (OrderDO) data.data;
             showOrder();
             updateButton(order.status);
        }
    }
    
    private void showOrder(){
        // Status text and tip both come from OrderUtil, which falls back to a default for statuses
        // it does not list.
        statusText.setText(OrderUtil.getTextByOrderStatu(order.status));
        if(order.status == OrderStatus.SEND){
            expiredTimeView.setFormatString(OrderUtil.getTipByOrderStatu(OrderStatus.SEND));
            // A SEND order shows a countdown to receiveExpiredTime, which must then be set; other
            // statuses show a fixed tip.
            expiredTimeView.setExpiredTime(order.receiveExpiredTime.getTime());
        }else{
            expiredTimeView.setText(OrderUtil.getTipByOrderStatu(order.status));
        }
        String reciver = getString(R.string.reciver_people, order.receiverName);
        receiverText.setText(reciver);
        phoneText.setText(order.receiverPhone);
        StringBuilder builder = new StringBuilder();
        // Builds the address from province, city and area, adding a unit suffix only where needed.
        // The province appears only when it differs from the city, and the city and area keep an
        // existing suffix instead of doubling it. For example, province P, city C市 and area A give
        // P省C市A区, while province C, city C and area A区 give C市A区.
        if(!TextUtils.equals(order.receiverProvince, order.receiverCity)){
            builder.append(order.receiverProvince+"省");
        }
        if (order.receiverCity.endsWith("市")) {
            builder.append(order.receiverCity);
        } else {
            builder.append(order.receiverCity + "市");
        }

        if (order.receiverArea.endsWith("区")) {
            builder.append(order.receiverArea);
        } else {
            builder.append(order.receiverArea + "区");
        }
        String address = getString(R.string.reciver_address, builder.toString());
        addressText.setText(address);
        // The logo comes from InsuranceCompanyConfig, looked up by the order's company name.
        String logo = InsuranceCompanyConfig.getInstance().getCompanyByName(order.insuranceCompanyName).logo;
        insuranceCompanyImage.setImageUrl(logo, new DefaultImageLoader());
        insuranceCompanyName.setText(order.insuranceCompanyName);
        insuranceCompanyText.setText(order.insuranceCompanyName);
        cityText.setText(order.receiverCity);
        carNumberText.setText(order.carNumber);
        agentPeopleText.setText(order.salesmanName);
        payTypeText.setText(OrderUtil.getPayTextByType(order.payType));
        String total = getString(R.string.total_count, CharUtil.getPriceText(order.salePrice, false));
        // The total string is parsed as HTML, so markup in that resource renders as styling.
        totalPriceText.setText(Html.fromHtml(total));
        showImages(idFrontImage, idBackImage, order.insurantIdCardImages);
        showImages(driverFrontImage, driverBackImage, order.registrationImages);
        showInsurancePlan();
    }
    
    private void showImages(OSSImageView front, OSSImageView back, String path) {
        // An empty or null path leaves both image views untouched.
        if (!TextUtils.isEmpty(path)) {
            CarUtils.showImages(path, front, back);
        }
    }
    
    private void showInsurancePlan() {
        insuranceDetailView.setInsurancePlanDetail(order.planDetail, true);
    }

    public void onClick(View view) {
        switch (view.getId()) {
        
            case R.id.click_button:
                handleButtonClick(order.status);
                break;

            default:
                break;
        }
    }
    
    /**
     * POLICY and PAY keep the button with a label for their next step. Every other status hides
     * it, so the button can only be clicked for those two.
     */
    private void updateButton(OrderStatus status){
        switch (status) {
            case POLICY:
                clickButton.setText(R.string.order_send);
                break;
            case PAY:
                clickButton.setText(R.string.order_policy);
                break;
            case SEND:
            case RECEIVE:
                hideButton();
                break;
            default:
                hideButton();
                break;
        }
    }
    private void hideButton(){
        clickButton.setVisibility(View.GONE);
        // Once the button is gone, all content margins are zeroed; the cast needs the parent of
        // detail_content to use margin layout params.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) findViewById(R.id.detail_content).getLayoutParams();
        p.setMargins(0, 0, 0, 0);
    }
    private void handleButtonClick(OrderStatus status){
        switch (status) {
            case POLICY:
                // POLICY passes only the id to the send step, while PAY passes the whole order.
                JumpHelper.gotoSend(order.id);
                break;
            case PAY:
                JumpHelper.gotoPolicy(order);
                break;
            default:
                break;
        }
        // Closes this screen for every status, including those that navigate nowhere.
        finish();
    }
    
    
    @Override
    public BasicRequest getReqeust() {
        BasicRequest request = new BasicRequest();
        request.apiName = "com.belnofen.cism.order.detail";
        request.NEED_LOGIN = true;
        return request;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", getId());
        return map;
    }

    @Override
    public Class getResponseClass() {
        // Names OrderDO as the response type, matching the instanceof check in setData.
        return OrderDO.class;
    }
}
