/*
 * Shows the activity's serviceCallDialog when the service call control is clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class ServiceCallListener implements View.OnClickListener {
    final TelChargeActivity activity;

	ServiceCallListener(TelChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.serviceCallDialog.show();
	}
}
