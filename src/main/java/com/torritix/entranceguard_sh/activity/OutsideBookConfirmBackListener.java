/*
 * Click handler that calls finish() on OutsideBookConfirmActivity, closing the booking confirm
 * screen; it keeps the activity only for that call.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class OutsideBookConfirmBackListener implements View.OnClickListener {

	final OutsideBookConfirmActivity activity;

	OutsideBookConfirmBackListener(OutsideBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
