/*
 * Shows the price the user just offered and lets them go back to the offer tab or continue to the
 * grab tab of the main screen. The price comes from the EXTRA_PRICE_DOUBLE intent extra and is
 * formatted with two decimals.
 */
package com.belnofen.cism.android.offer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.JumpHelper;
import com.peltaria.basecompat.BaseActivity;

import java.text.DecimalFormat;

public class OfferResultActivity extends BaseActivity {

    public static final String EXTRA_PRICE_DOUBLE = "price";
    public static final String ACTION = "android.intent.action.OFFER_RESULT";

    @ViewInject(R.id.offer_price_text)
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_result);
        ViewUtils.inject(this);
        // "#.00" always prints two decimals, e.g. 850.5 becomes "850.50"; a missing price of 0
        // prints ".00".
        String value=getString(R.string.your_offer_price,new DecimalFormat("#.00").format(getPrice()));
        priceText.setText(Html.fromHtml(value));
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.button_finish:
                JumpHelper.gotoMain(JumpHelper.Home.Offer, this);
                break;

            case R.id.button_continu:
                JumpHelper.gotoMain(JumpHelper.Home.Grab,this,false);
                break;

            default:break;
        }
    }

    public double getPrice(){
        Intent intent=getIntent();
        // Falls back to 0 when there is no intent or no price extra.
        return intent!=null?intent.getDoubleExtra(EXTRA_PRICE_DOUBLE,0):0;
    }

}
