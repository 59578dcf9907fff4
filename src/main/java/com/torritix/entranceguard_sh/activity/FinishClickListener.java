/*
 * Closes the attendance screen by finishing the activity when the bound view is clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final MyAttendanceActivity activity;

	FinishClickListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
