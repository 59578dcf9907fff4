/*
 * Receiver that finishes its WarningDialogActivity on any broadcast it gets, without checking the
 * action or extras.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the warning dialog when the "finish" broadcast it is registered for arrives.
 */
class FinishReceiver extends BroadcastReceiver {
	final WarningDialogActivity activity;

	FinishReceiver(WarningDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
