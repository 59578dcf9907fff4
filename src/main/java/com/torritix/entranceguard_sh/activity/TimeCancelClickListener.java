/*
 * Closes the date picker dialog without passing any date to the activity.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class TimeCancelClickListener implements View.OnClickListener {

	final MyAttendanceActivity activity;

	TimeCancelClickListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.timeDialog.dismiss();
	}

}
