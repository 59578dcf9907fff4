/*
 * Separates the FLASH_ACTION broadcast, which takes no action, from every other action. For any
 * other action it reads the currently active network from ConnectivityManager.
 */
package com.torritix.entranceguard_sh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkAndStatusReceiver extends  BroadcastReceiver{
	
	public static final String WIFI = "Wi-Fi";
	public static final String ANY = "Any";
	public static final String FLASH_ACTION = "com.torritix.entranceguard.flashStatus";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(FLASH_ACTION.equals(intent.getAction())){
		}else{
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active.
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		}
	}
}
