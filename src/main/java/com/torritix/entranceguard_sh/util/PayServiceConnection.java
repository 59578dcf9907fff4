/*
 * Publishes the bound pay service to the shared MobileSecurePayer under its lock and wakes a
 * PayRunnable waiting there; a disconnect clears the reference again.
 */
package com.torritix.entranceguard_sh.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zenbevio.android.app.IPayService;

class PayServiceConnection implements ServiceConnection {
	final MobileSecurePayer payer;

	PayServiceConnection(MobileSecurePayer payer) {
		this.payer = payer;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		try {
			synchronized (payer.lock) {
				payer.payService = IPayService.Stub.asInterface(ibinder);
				// notify wakes only one waiting thread, so one pending payment resumes per
				// connection.
				payer.lock.notify();
			}

			return;
		} catch (Exception exception) {
			Log.d("MobileSecurePayer", exception.getLocalizedMessage());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		payer.payService = null;
	}
}
