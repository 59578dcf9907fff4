/*
 * Builds a query date string from the year, month and day wheels, passes it to selectWeek, and
 * then closes the date dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class DepartmentAttendanceTimeConfirmListener implements View.OnClickListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceTimeConfirmListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		// Month and day indexes start at 0, so 1 is added and values below 10 get a leading zero.
		// For example, month index 2 and day index 4 give the year text followed by "0305-000000".
		sb.append(activity.year[activity.wheelYear.getCurrentItem()])
				.append((activity.wheelMonth.getCurrentItem() + 1) < 10 ? "0"
						+ (activity.wheelMonth.getCurrentItem() + 1) : (activity.wheelMonth
						.getCurrentItem() + 1))
				.append((activity.wheelDay.getCurrentItem() + 1) < 10 ? "0"
						+ (activity.wheelDay.getCurrentItem() + 1) : (activity.wheelDay
						.getCurrentItem() + 1)).append("-")
				.append("00").append("00").append("00");
		activity.selectWeek(sb.toString());
		activity.timeDialog.dismiss();
	}

}
