/*
 * Closes the charge screen when its back control is clicked, by calling finish() on the activity
 * it was given.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class TelChargeBackListener implements View.OnClickListener {
    final TelChargeActivity activity;

	TelChargeBackListener(TelChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
