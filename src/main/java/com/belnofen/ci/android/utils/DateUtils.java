/*
 * Formats a non-null Date with a SimpleDateFormat pattern such as the two slash-separated
 * constants; a new formatter is built on each call.
 */
package com.belnofen.ci.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public final static String yyyymmddhhmm = "yyyy/MM/dd HH:mm";
    public final static String yyyymmdd     = "yyyy/MM/dd";
	public static String forStr(Date date,String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date.getTime());
	}
}
