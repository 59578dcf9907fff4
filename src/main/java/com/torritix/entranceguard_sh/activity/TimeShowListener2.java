/*
 * Shows the activity's date picker dialog when the date control is clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 显示日期选择对话框
 */
class TimeShowListener2 implements View.OnClickListener {
    final PersonaAttendanceActivity activity;

	TimeShowListener2(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.timeDialog.show();
	}
}
