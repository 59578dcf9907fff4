/*
 * Opens the activity's date and time picker dialog when the attached view is clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class TimeShowListener implements View.OnClickListener{

	InsideInfoActivity activity ;
	TimeShowListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void onClick(View v) {
		activity.timeDialog.show();
		
	}

}
