/*
 * Closes the attendance screen when its back control is clicked, by calling finish() on the
 * activity it was given.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class AttendanceBackListener implements View.OnClickListener {
    final PersonaAttendanceActivity activity;

	AttendanceBackListener(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
