/*
 * Shows timeDialog when clicked, the same as the open listener, so either one can be attached to a
 * view that opens date selection.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class DepartmentAttendanceTimeShowListener implements View.OnClickListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceTimeShowListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.timeDialog.show();
	}

}
