/*
 * Click listener that shows the AuthorizeRecordActivity's timeDialog so a date can be picked on
 * its wheels.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AuthorizeShowListener implements OnClickListener {
	final AuthorizeRecordActivity activity;
	AuthorizeShowListener(AuthorizeRecordActivity authorizeRecordActivity) {
		activity = authorizeRecordActivity;
	}

	@Override
	public void onClick(View v) {
		activity.timeDialog.show();
	}
}
