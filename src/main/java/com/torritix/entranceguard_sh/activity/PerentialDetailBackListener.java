/*
 * Click handler that calls finish() on PerentialDetailActivity, closing the detail screen; it
 * keeps the activity only for that call.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class PerentialDetailBackListener implements View.OnClickListener {
	
	final PerentialDetailActivity activity;
	
	PerentialDetailBackListener(PerentialDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
