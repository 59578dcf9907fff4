/*
 * Click handler that calls finish() on OutsideCustomerInfoActivity, closing the customer info
 * screen; it keeps the activity only for that call.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class OutsideCustomerInfoBackListener implements View.OnClickListener {

	final OutsideCustomerInfoActivity activity;

	OutsideCustomerInfoBackListener(OutsideCustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
