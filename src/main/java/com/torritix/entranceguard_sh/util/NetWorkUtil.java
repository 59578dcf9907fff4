/*
 * Answers from the active network only, checked fresh on each call: no default network, or one
 * still connecting, gives false.
 */
package com.torritix.entranceguard_sh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isAvailableNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
