/*
 * Attached as a dismiss listener, it calls DataGetter.interrupt() whenever the dialog is
 * dismissed, so closing the dialog also asks the pending data request to stop.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class AttendanceDismissListener implements DialogInterface.OnDismissListener {
    final PersonaAttendanceActivity activity;

	AttendanceDismissListener(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
}
