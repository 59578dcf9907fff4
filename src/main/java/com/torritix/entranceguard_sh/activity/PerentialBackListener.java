/*
 * Closes the offers screen when its back control is clicked, by calling finish() on the activity
 * it was given.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class PerentialBackListener implements View.OnClickListener {
    final PerentialInfoActivity activity;

	PerentialBackListener(PerentialInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
