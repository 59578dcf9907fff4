/*
 * Builds a date string from the three wheel positions, hands it to the activity's onDateSelected
 * and then closes the dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;
import android.view.View;

class TimeConfirmClickListener implements View.OnClickListener {

	final MyAttendanceActivity activity;

	TimeConfirmClickListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {// 拼接所选日期
		StringBuilder sb = new StringBuilder();
		// The year wheel's index is an offset that is added to cYear.
		sb.append((activity.wheelYear.getCurrentItem() + activity.cYear));
		// "+ + 1" is a unary plus, so this is just index + 1, and values below 10 get a leading
		// zero. For example, month index 2 and day index 4 give "03" and "05", so the text becomes
		// the year followed by "0305-000000".
		sb.append(activity.wheelMonth.getCurrentItem() + + 1 < 10 ? "0"
				+ (activity.wheelMonth.getCurrentItem() + 1)
				: + (activity.wheelMonth.getCurrentItem() + 1));
		sb.append(activity.wheelDay.getCurrentItem() + + 1 < 10 ? "0"
				+ (activity.wheelDay.getCurrentItem() + 1)
				: + (activity.wheelDay.getCurrentItem() + 1));
		// The time part is always the fixed "-000000".
		sb.append("-");
		sb.append("00");
		sb.append("00");
		sb.append("00");// 时间

		Log.i("msg", "---------------------------------------------------"
				+ sb.toString());
		activity.onDateSelected(sb.toString());

		activity.timeDialog.dismiss();
	}

}
