/*
 * Shows the activity's timeDialog when the view it is set on is clicked; the confirm and cancel
 * listeners close it again.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class DepartmentAttendanceTimeOpenListener implements View.OnClickListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceTimeOpenListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.timeDialog.show();
	}

}
