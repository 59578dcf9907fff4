/*
 * Closes the date picker dialog without querying anything.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 日期选择对话框取消按钮的监听器
 */
class TimeCancelListener2 implements View.OnClickListener {
    final PersonaAttendanceActivity activity;

	TimeCancelListener2(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.timeDialog.dismiss();
	}
}
