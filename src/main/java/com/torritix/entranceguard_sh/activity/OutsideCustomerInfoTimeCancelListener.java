/*
 * Closes the time-picking dialog on click without writing any value to tvTime, unlike the confirm
 * listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class OutsideCustomerInfoTimeCancelListener implements View.OnClickListener {

	final OutsideCustomerInfoActivity activity;

	OutsideCustomerInfoTimeCancelListener(
			OutsideCustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.timeDialog.dismiss();
	}
};
