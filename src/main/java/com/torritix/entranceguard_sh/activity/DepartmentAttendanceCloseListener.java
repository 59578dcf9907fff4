/*
 * Finishes DepartmentAttendanceActivity when the close view it is attached to is clicked, ending
 * the attendance screen.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class DepartmentAttendanceCloseListener implements View.OnClickListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceCloseListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
