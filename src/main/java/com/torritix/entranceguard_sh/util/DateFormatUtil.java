package com.torritix.entranceguard_sh.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateFormatUtil {

	/**
	 * Pads single digits to two places, e.g. 7 becomes "07".
	 */
	public static String getThanLess10(int num){
		return ((num<10)?String.format("%02d", num):num)+"";
	}
	
	/**
	 * Turns "Y-M-D h:m:s" into "YMD-hms". Input with fewer parts throws.
	 */
	public static String parsNowTime(String nowTime) {
		String[] times = nowTime.split(" ");
		
		String[] dates = times[0].split("-");
		String year = dates[0];
		String month = dates[1];
		String day = dates[2];
		
		String[] timess = times[1].split(":");
		String hour = timess[0];
		String minute = timess[1];
		String second = timess[2]; 
		
		return year+month+day+"-"+hour+minute+second;
	}

	/**
	 * The item of a year wheel built from years that shows the current year, or fallback when
	 * years lacks it.
	 */
	public static int currentYearItem(int[] years, int fallback) {
		int item = fallback;
		int now = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < years.length; i++) {
			if (years[i] == now) {
				item = i;
			}
		}
		return item;
	}

	/**
	 * The days of February in the given year: 29 in a leap year, else 28.
	 */
	public static int februaryDays(int year) {
		return new GregorianCalendar().isLeapYear(year) ? 29 : 28;
	}
}
