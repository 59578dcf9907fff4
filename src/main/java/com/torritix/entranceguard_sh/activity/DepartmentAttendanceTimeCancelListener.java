package com.torritix.entranceguard_sh.activity;

import android.view.View;

class DepartmentAttendanceTimeCancelListener implements View.OnClickListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceTimeCancelListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Cancel closes the date dialog without calling selectWeek, so the previous query date
		// stays.
		activity.timeDialog.dismiss();
	}

}
