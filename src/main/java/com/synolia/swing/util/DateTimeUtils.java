/*
 * Formats a Date as "yyyy-MM-dd HH:mm:ss" text on a 24-hour clock, through one formatter shared by
 * all calls.
 */
package com.synolia.swing.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final  class DateTimeUtils {
	private DateTimeUtils(){
	}
	static SimpleDateFormat datetimef = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public  static String DateToString(Date date){
		return  datetimef.format(date);
	}
}
