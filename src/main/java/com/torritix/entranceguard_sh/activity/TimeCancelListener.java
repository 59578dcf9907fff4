/*
 * Closes the date and time picker dialog without writing any value to the time field.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class TimeCancelListener implements View.OnClickListener{

	InsideInfoActivity activity ;
	TimeCancelListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void onClick(View v) {
		activity.timeDialog.dismiss();
	}

}
