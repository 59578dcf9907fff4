/*
 * Toast helpers: showLong and showShort catch and print any exception from building or showing the
 * toast, while showToast lets it reach the caller.
 */
package com.torritix.entranceguard_sh.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showToast(Context c,String msg){
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context c, String string) {
		try {
			Toast.makeText(c, string, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void showShort(Context c, String string) {
		try {
			Toast.makeText(c, string, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
