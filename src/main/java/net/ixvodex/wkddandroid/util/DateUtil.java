/*
 * Converts between millisecond timestamps and date-time text, using the device's default time
 * zone.
 */
package net.ixvodex.wkddandroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    
    public static long parseDateTime(String str) {
		long ret = 0l;
		try{
			// Replaces the ISO "T" separator with a space and keeps the first 19 characters, so
			// "yyyy-MM-ddTHH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss". Shorter input throws an
			// uncaught StringIndexOutOfBoundsException.
			str = str.replace('T', ' ').substring(0, 19);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ret = sdf.parse(str).getTime();
			
		}catch(ParseException e){
			e.printStackTrace();
		}
		// Stays 0 when the text does not match the pattern.
		return ret;
	}
	
	public static long parseTime(String str){
		return parseDateTime(str);
	}

	public static String formatTime(long timestamp){
		Date date = new Date(timestamp);
		// Keeps only the time of day and drops the date.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String times = sdf.format(date);
		return times;
	}
	
	/**
	 * 日期解析
	 */
	public static long parseDateTimeLegacy(String str) {
		// Behaves exactly like parseDateTime.
		long ret = 0l;
		try{
			str = str.replace('T', ' ').substring(0, 19);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ret = sdf.parse(str).getTime();
			
		}catch(ParseException e){
			e.printStackTrace();
		}
		return ret;
	}
	
}
