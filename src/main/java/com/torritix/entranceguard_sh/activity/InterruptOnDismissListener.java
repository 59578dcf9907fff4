/*
 * Calls DataGetter.interrupt() each time the bound dialog is dismissed, whether the user closes it
 * or code does.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class InterruptOnDismissListener implements DialogInterface.OnDismissListener {

	final MyAttendanceActivity activity;

	InterruptOnDismissListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
}
