/*
 * Process-wide singleton for hearing home and recent-apps presses: setOnHomePressedListener stores
 * the listener and builds a fresh HomeKeyReceiver, startWatch registers that receiver for
 * close-system-dialogs broadcasts on the given context, and stopWatch unregisters it. Start and
 * stop do nothing until a listener has been set.
 */
package com.mirotra.operator.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcher {

	private Context mContext;
	private IntentFilter mFilter;
	private HomeKeyReceiver mRecevier;
	private static HomeWatcher watcher = null;

	OnHomePressedListener mListener;

	public static HomeWatcher getInstance(Context contex) {

		// The first context passed is kept; later calls return the same instance and ignore their
		// argument.
		if (watcher == null) {
			watcher = new HomeWatcher(contex);
		}
		return watcher;
	}

	public interface OnHomePressedListener {
		public void onHomePressed();
		public void onHomeLongPressed();
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.mListener = listener;
		// Calling this again replaces the receiver, so stopWatch afterwards acts only on the new
		// one; stop watching before setting another listener.
		mRecevier = new HomeKeyReceiver(this);
	}

	private HomeWatcher(Context context) {

		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * Registers on the given context; stopWatch unregisters through the context it is given.
	 */
	public void startWatch(Context context) {
		if (mRecevier != null) {
			mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			context.registerReceiver(mRecevier, mFilter);
		}
	}

	public void stopWatch(Context context) {
		if (mRecevier != null) {
			context.unregisterReceiver(mRecevier);
		}
	}

}
