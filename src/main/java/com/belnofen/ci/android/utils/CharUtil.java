/*
 * Masks, formats and prefixes strings and dates for display; each method returns null or "" on
 * empty input as noted.
 */
package com.belnofen.ci.android.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CharUtil {
	/**
	 * Replaces characters from keepBegin up to len-keepEnd with '*'. For "13812345678" with 3 and
	 * 4, the length is 11, indices 3 to 6 are masked, and the result is "138****5678". If keepEnd
	 * is not less than the length, the string comes back unchanged.
	 */
	public static String hideMiddle(String str,int keepBegin,int keepEnd){
		String masked = null;
		if (TextUtils.isEmpty(str)){
			return masked;
		}
		char[] chars = null;
		int len = str.length();
		if (keepEnd < len){
			chars = str.toCharArray();
			for (int i=keepBegin;i<len-keepEnd;i++){
				chars[i] = '*';
			}
			masked = new String(chars);
		}else {
			masked = str;
		}
		return masked;
	}

	public static String getPriceText(Double price,boolean showRMB){
		String  priceText = "";
		// Null, zero, negative and values up to 0.00001 all display as zero; otherwise two
		// decimals are kept, so 12.5 shows as "12.50".
		if (price == null || price <=1e-5){
			if (showRMB){
				priceText = "￥0.00";
			}else{
				priceText = "0.00";
			}
		}else {
			DecimalFormat df = new DecimalFormat("0.00");
			if (showRMB) {
				priceText = "￥" + df.format(price);
			} else {
				priceText = df.format(price);
			}
		}
		return priceText;
	}

	public static String getDate(Date date){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String str = null;
		if (date!=null){
			str = sdf.format(date);
		}
		return str;
	}

	public static String toCarNumber(String str){
		String carNumber = "";
		if (!TextUtils.isEmpty(str)){
			// Inserts a middle dot after the first character, so "A12345" becomes "A·12345".
			carNumber = str.substring(0,1) + "·" + str.substring(1,str.length());
		}
		return carNumber;
	}

	public static String getCarBandImage(String band){
		String bandImage = "";
		if (!TextUtils.isEmpty(band)){
			// Builds a path relative to an image base, so "xyz" becomes "band/xyz"; an empty brand
			// gives "".
			bandImage = "band/"+band;
		}
		return bandImage;
	}
}
