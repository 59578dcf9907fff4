/*
 * Click listener that finishes the AuthorizeRecordActivity handed to its constructor, ignoring
 * which view was clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AuthorizeBackListener implements OnClickListener  {
	final AuthorizeRecordActivity activity;
	AuthorizeBackListener(AuthorizeRecordActivity authorizeRecordActivity) {
		activity = authorizeRecordActivity;
	}
	public void onClick(View arg0) {

		activity.finish();
	}
}
