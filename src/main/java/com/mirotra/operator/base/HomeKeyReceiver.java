/*
 * Broadcast receiver that turns the system's close-system-dialogs broadcast into home-key events
 * on its HomeWatcher's listener: reason homekey calls onHomePressed, reason recentapps calls
 * onHomeLongPressed. A broadcast with no reason is ignored, and other reasons such as
 * globalactions are only logged.
 */
package com.mirotra.operator.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HomeKeyReceiver extends BroadcastReceiver {

	final HomeWatcher watcher;
	
	final String SYSTEM_REASON = "reason";

	final String globalActionsValue = "globalactions";

	final String SYSTEM_RECENT_APPS = "recentapps"; // long home key

	final String SYSTEM_HOME_KEY = "homekey"; // home key
	
	HomeKeyReceiver(HomeWatcher watch){
		
		watcher = watch;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

			String reason = intent.getStringExtra(SYSTEM_REASON);
			if (reason != null) {

				Log.e("HomeWatcher", "action:" + action + ",reason:" + reason);

				// The listener is read from the watcher on each broadcast, so with no listener set
				// nothing is called.
				if (watcher.mListener != null) {

					if (reason.equals(SYSTEM_HOME_KEY)) {
						watcher.mListener.onHomePressed();
					} else if (reason.equals(SYSTEM_RECENT_APPS)) {
						watcher.mListener.onHomeLongPressed();
					}
				}
			}
		}
	}

}
