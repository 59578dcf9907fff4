/*
 * Click handler that calls finish() on MyBookRecordActivity to close the record screen; it keeps
 * the activity only for that call.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class MyBookRecordBackClickListener implements View.OnClickListener {

	final MyBookRecordActivity activity;

	MyBookRecordBackClickListener(MyBookRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
