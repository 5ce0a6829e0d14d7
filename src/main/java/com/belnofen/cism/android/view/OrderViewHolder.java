/*
 * Binds one order to a row and sets its single action button by order status. setData fills the
 * text views, finds the company logo by name, then calls updateButton to choose between showing
 * the button and showing an expiry tip. The button's listener passes the status to onButtonClick,
 * which sends POLICY to the send screen and PAY to the policy screen. A click on the row opens the
 * order detail. Only POLICY and PAY make the button visible, and only those two have an action.
 */
package com.belnofen.cism.android.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.insuarnce.InsuranceUtil;
import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.ci.dataobject.OrderDO;
import com.belnofen.ci.dataobject.enums.OrderStatus;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.belnofen.cism.android.base.JumpHelper;
import com.belnofen.cism.android.order.OrderUtil;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.image.DefaultImageLoader;
import com.peltaria.image.OSSImageView;
import com.peltaria.view.ExpiredTimeView;

public class OrderViewHolder extends BaseViewHolder {

    public OrderViewHolder(View itemView) {
        super(itemView);
        orderNumberText = (TextView) itemView.findViewById(R.id.order_number_text);
        orderStatusText = (TextView) itemView.findViewById(R.id.order_status_text);
        insuranceCompanyImage = (OSSImageView) itemView.findViewById(R.id.insurance_company_image);
        insuranceCompanyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        insuranceCompanyText = (TextView) itemView.findViewById(R.id.insurance_company_text);
        carNumberText = (TextView) itemView.findViewById(R.id.car_number);
        reciverText = (TextView) itemView.findViewById(R.id.reciver_text);
        totalPriceText = (TextView) itemView.findViewById(R.id.total_price_text);
        buttonClick = (TextView) itemView.findViewById(R.id.button_click);
        tipView = (ExpiredTimeView) itemView.findViewById(R.id.tip);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JumpHelper.gotoOrderDetail(order.id);
            }
        });
    }

    private OrderDO order;
    private TextView orderNumberText;
    private TextView orderStatusText;
    private OSSImageView insuranceCompanyImage;
    private TextView insuranceCompanyText;
    private TextView carNumberText;
    private TextView reciverText;
    private TextView totalPriceText;
    private TextView buttonClick;
    private ExpiredTimeView tipView;

    @Override
    public void setData(Object ob) {
        if (ob != null && ob instanceof OrderDO) {
            order = (OrderDO) ob;
            // Binding a valid order undoes a hide() left by an earlier bind of this holder.
            show();
            // The tip is hidden first so that only the SEND branch of updateButton shows it;
            // otherwise a recycled row would keep an earlier order's countdown.
            tipView.setVisibility(View.GONE);
            Context application = Globals.getApplication();
            // The order id fills the placeholder in the order_number string.
            orderNumberText.setText(application.getString(R.string.order_number, order.id));
            orderStatusText.setText(OrderUtil.getTextByOrderStatu(order.status));
            // Switching on a null enum throws a NullPointerException, so every bound order needs a
            // status.
            updateButton(order.status);
            carNumberText.setText(order.carNumber);
            reciverText.setText(application.getString(R.string.reciver_people, order.receiverName));
            insuranceCompanyText.setText(order.insuranceCompanyName);
            InsuranceCompanyDO company = InsuranceCompanyConfig.getInstance().getCompanyByName(order.insuranceCompanyName);

            // With no company matching the name, the logo view keeps the image from the previous
            // bind.
            if (company != null) {
                insuranceCompanyImage.setImageUrl(company.logo, new DefaultImageLoader());
            }
            // A null sale price leaves the total text as it was. Otherwise the price is formatted,
            // put into total_count and parsed as HTML.
            if (order.salePrice != null) {
                String info = application.getString(R.string.total_count,
                        InsuranceUtil.getPriceText(order.salePrice.doubleValue()));
                totalPriceText.setText(Html.fromHtml(info));
            }
            // A new listener is set on each bind. It reads order.status from the field when
            // clicked, so it always uses the order bound last.
            buttonClick.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onButtonClick(order.status);
                }
            });
        } else {
            hide();
        }
    }

    /**
     * Only POLICY and PAY have actions, matching the statuses for which updateButton shows the
     * button; any other status does nothing.
     */
    private void onButtonClick(OrderStatus status) {
        switch (status) {
            case POLICY:
                JumpHelper.gotoSend(order.id);
                break;
            case PAY:
                JumpHelper.gotoPolicy(order);
                break;
            default:
                break;
        }
    }

    private void updateButton(OrderStatus status) {
        switch (status) {
            case POLICY:
                buttonClick.setVisibility(View.VISIBLE);
                buttonClick.setText(R.string.order_send);
                break;
            case PAY:
                buttonClick.setVisibility(View.VISIBLE);
                buttonClick.setText(R.string.order_policy);
                break;
            case SEND:
                // SEND hides the button and shows a countdown to receiveExpiredTime, so an order
                // in this status needs a non-null receiveExpiredTime.
                tipView.setFormatString(OrderUtil.getTipByOrderStatu(status));
                tipView.setExpiredTime(order.receiveExpiredTime.getTime());
                tipView.setVisibility(View.VISIBLE);
                buttonClick.setVisibility(View.GONE);
				// Only SEND and RECEIVE set the status text color; every other branch leaves the
				// color unchanged.
				orderStatusText.setTextColor(Globals.getApplication().getResources().getColor(R.color.second_title_black));
                break;
            case RECEIVE:
                buttonClick.setVisibility(View.GONE);
				orderStatusText.setTextColor(Globals.getApplication().getResources().getColor(R.color.second_title_black));
				break;
            // Any status not listed hides the button, so onButtonClick's default branch is never
            // reached from a visible button.
            default:
                buttonClick.setVisibility(View.GONE);
                break;
        }
    }

}
