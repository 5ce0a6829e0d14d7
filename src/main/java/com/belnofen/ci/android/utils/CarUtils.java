/*
 * Holds car display helpers. One turns a car type into its localized label from the application's
 * string resources. The other fills a front and back image view from a comma-separated list of
 * image paths, and lets a tap on either open a zoom gallery.
 */
package com.belnofen.ci.android.utils;

import android.text.TextUtils;
import android.view.View;

import com.belnofen.ci.dataobject.enums.CarType;
import com.belnofen.cism.android.R;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.image.OSSImageView;

import java.util.Arrays;

import me.phelps.library.PopZoomGallery;

public class CarUtils {

	public static String getCatTypeTextByType(CarType type){
    	String typeStr = "";
    	switch (type) {
			case PERSONAL:
				typeStr = Globals.getApplication().getString(R.string.type_person);
				break;
			case BUS:
                typeStr = Globals.getApplication().getString(R.string.type_bus);
				break;
			case ENTERPRISE:
				typeStr = Globals.getApplication().getString(R.string.type_enteprise);
				break;
			case TAXI:
				typeStr = Globals.getApplication().getString(R.string.type_taxt);
				break;
			// Any other enum value falls back to the personal-car label.
			default:
				typeStr = Globals.getApplication().getString(R.string.type_person);
				break;
		}
    	return typeStr;
    }

	public static void showImages(String images,OSSImageView frontImage,OSSImageView backImage){
        if (!TextUtils.isEmpty(images)){
            // The array is final because the click listener below captures it. For "a,b,c", front
            // gets "a", back gets "b", and the gallery gets all three.
            final String[] parts = images.split(",");
            //加载图片
            if (parts!=null&&parts.length>0){
                frontImage.setOSSFilepath(parts[0]);
                // With a single path, only the front image is set; the back view keeps its
                // previous content but still opens the gallery.
                if (parts.length>1){
                    backImage.setOSSFilepath(parts[1]);
                }
            }

            //查看大图
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopZoomGallery.startGallery(v, Arrays.asList(parts));
                }
            };

            // Both views share one listener, so the gallery always gets the whole list, not just
            // the tapped image.
            frontImage.setOnClickListener(onClickListener);
            backImage.setOnClickListener(onClickListener);
        }
	}
}
