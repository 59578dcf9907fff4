/*
 * Pull-down refresh listener: it zeroes the activity's inside success and fail counters before
 * calling addInsideData, so the reload counts from zero.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.view.PullDownListView.OnRefreshListener;

class AuthorizeRefreshListener implements OnRefreshListener {
	final AuthorizeRecordActivity activity;
	AuthorizeRefreshListener(AuthorizeRecordActivity authorizeRecordActivity) {
		activity = authorizeRecordActivity;
	}

	@Override
	public void onRefresh() {
		
		activity.insideSuccessCount = 0;
		activity.insideFailCount = 0;
		activity.addInsideData();

	}
}
