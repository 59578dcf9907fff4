/*
 * Runs one payment per payer at a time. pay sets paying, binds IPayService in PLUGIN_PACKAGE
 * through mSecurePayConnection, and starts PayRunnable on a new thread with this payer. The fields
 * are package-private, within reach of PayServiceConnection and PayRunnable, which both receive
 * this payer.
 */
package com.torritix.entranceguard_sh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;

/**
 * Pays an order through the payment plugin's service. pay binds the service and runs PayRunnable,
 * which answers the handler with what and the plugin's JSON reply ({"ret_code", "ret_msg", ...};
 * "0000" means paid).
 */
public class MobileSecurePayer {
	/** The payment plugin app, which serves IPayService. */
	public static final String PLUGIN_PACKAGE = "com.zenbevio.android.app";
	Object lock = new Object();
	IPayService payService = null;
	boolean paying = false;
	Context context = null;
	ServiceConnection mSecurePayConnection = new PayServiceConnection(this);
	IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {
	};

	/**
	 * Returns false while a payment of this payer is still running.
	 */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity, boolean test) {
		if (paying)
			return false;
		// Set before binding; pay itself never clears it.
		paying = true;
		context = activity;
		// Binding through the application context keeps it off the activity. setPackage makes the
		// intent explicit, which newer Android versions require for bindService.
		context.getApplicationContext().bindService(new Intent(IPayService.class.getName())
				.setPackage(PLUGIN_PACKAGE), mSecurePayConnection, Context.BIND_AUTO_CREATE);
		new Thread(new PayRunnable(this, orderInfo, what, handler)).start();
		return true;
	}
}
