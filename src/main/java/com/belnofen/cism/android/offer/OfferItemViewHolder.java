/*
 * Binds one quote row, an OfferItemDO, to its company logo, company name and sale price views;
 * OfferDetailActivity gives this class to its RecyclerViewAdapter. Views are looked up once in the
 * constructor and reused on every setData call.
 */
package com.belnofen.cism.android.offer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.utils.CharUtil;
import com.belnofen.ci.dataobject.OfferItemDO;
import com.belnofen.cism.android.R;
import com.belnofen.cism.android.base.BaseViewHolder;
import com.peltaria.image.DefaultImageLoader;
import com.peltaria.image.OSSImageView;

public class OfferItemViewHolder extends BaseViewHolder {
    private OfferItemDO offerItem;
    private OSSImageView companyImage;
    private TextView companyNameText;
    private TextView priceText;

    public OfferItemViewHolder(View itemView) {
        super(itemView);

        companyImage = (OSSImageView)itemView.findViewById(R.id.insurance_company_image);
        companyNameText = (TextView) itemView.findViewById(R.id.insurance_company_text);
        priceText = (TextView) itemView.findViewById(R.id.price_text);
    }

    @Override
    public void setData(Object data) {
        // Any other data, including null, hides the row through the base class's hide.
        if(data != null && data instanceof OfferItemDO){
            offerItem = (OfferItemDO)data;
            companyNameText.setText(offerItem.insuranceCompanyName);

            // The logo URL is looked up in InsuranceCompanyConfig by company id, not taken from
            // the item.
            String companyLogoUrl = InsuranceCompanyConfig.getInstance().getCompanyIconUrlById(offerItem.insuranceCompanyId);
            // An empty URL clears whatever logo this recycled row last showed.
            if(!TextUtils.isEmpty(companyLogoUrl)){
                companyImage.setImageUrl(companyLogoUrl, new DefaultImageLoader());
            }else{
                companyImage.setImageBitmap(null);
            }
            // The price uses getPriceText with the false flag, as the detail screen's lowest-price
            // text does.
            priceText.setText(CharUtil.getPriceText(offerItem.salePrice, false));
        }else{
            hide();
        }
    }
}
