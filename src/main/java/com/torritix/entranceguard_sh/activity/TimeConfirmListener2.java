/*
 * Builds a query time string from the three wheels and calls queryWeekRecords with it, then closes
 * the date dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 日期选择对话框确认按钮的监听器,按所选日期查询
 */
class TimeConfirmListener2 implements View.OnClickListener {
    final PersonaAttendanceActivity activity;

	TimeConfirmListener2(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Month and day wheel indexes are zero-based, so 1 is added and single digits are
		// zero-padded. For example, month index 2 and day index 14 give "03" and "15", and the
		// string becomes the year followed by "0315-000000".
		StringBuilder sb = new StringBuilder().append(activity.year[activity.wheelYear.getCurrentItem()])
				.append(((activity.wheelMonth.getCurrentItem() + 1 < 10) ? "0" + (activity.wheelMonth.getCurrentItem() + 1) : Integer
						.valueOf(activity.wheelMonth.getCurrentItem() + 1)))
				.append(((activity.wheelDay.getCurrentItem() + 1 < 10) ? "0" + (activity.wheelDay.getCurrentItem() + 1) : Integer.valueOf(activity.wheelDay
						.getCurrentItem() + 1))).append("-").append("00")
				.append("00").append("00");
		// The query starts before the dialog is dismissed.
		activity.queryWeekRecords(sb.toString());
		activity.timeDialog.dismiss();
	}
}
