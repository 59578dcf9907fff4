/*
 * Phone helpers that open the dialer with a number, read the device's own line number, and list
 * the six months before the current one as yyyyMM strings.
 */
package com.torritix.entranceguard_sh.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TelNumUtil {

	
	public static void call(Context c,String telno){
		// ACTION_DIAL only fills in the dialer and the user still places the call; NEW_TASK lets a
		// non-activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL);          
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + telno));          
        c.startActivity(intent);
	}
	
	public static String getLocalPhoneNum(Context c){
		TelephonyManager phoneMgr=(TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE); 
		String num = phoneMgr.getLine1Number(); 
		// the number may be unavailable; Log.d rejects a null message
		Log.d("TelNumUtil", String.valueOf(num));
		return num;
	}
	
	/**
	 * Steps the calendar back one month before each entry, so the current month is excluded and
	 * Calendar handles the change of year.
	 */
	public static List getLastSixMonth() {
		List sixMons = new ArrayList();
		SimpleDateFormat ff = new SimpleDateFormat("yyyyMM");
		Calendar ca = Calendar.getInstance();
		Date date = ca.getTime();
		BigDecimal format = new BigDecimal(ff.format(date));

		for (int i = 0; i < 6; i++) {
			ca.add(Calendar.MONTH, -1);
			date = ca.getTime();
			sixMons.add(String.valueOf(new BigDecimal(ff.format(date))));
		}
		Log.d("sixMons", sixMons.toString());
		return sixMons;
	}
}
