/*
 * Click handler that calls finish() on OutsideBookCompanyInfoActivity, closing the company info
 * screen; it keeps the activity only for that call.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class OutsideBookCompanyInfoBackListener implements View.OnClickListener {

	final OutsideBookCompanyInfoActivity activity;

	OutsideBookCompanyInfoBackListener(OutsideBookCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
