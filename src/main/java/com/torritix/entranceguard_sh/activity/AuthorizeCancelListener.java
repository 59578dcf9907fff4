/*
 * Click listener that closes the date picker by dismissing the activity's timeDialog, without
 * calling applyDate, so no date is passed on.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * 按钮监听
 * 
 */
class AuthorizeCancelListener implements OnClickListener  {
	final AuthorizeRecordActivity activity;
	AuthorizeCancelListener(AuthorizeRecordActivity authorizeRecordActivity) {
		activity = authorizeRecordActivity;
	}
	public void onClick(View arg0) {

		activity.timeDialog.dismiss();
	}
}
