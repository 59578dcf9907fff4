/*
 * Calls the static DataGetter.interrupt() whenever the DepartmentAttendanceActivity dialog it is
 * registered on is dismissed.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class DepartmentAttendanceDismissListener implements DialogInterface.OnDismissListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceDismissListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}

}
