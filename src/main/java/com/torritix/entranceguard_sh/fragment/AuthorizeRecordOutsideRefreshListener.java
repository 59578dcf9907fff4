/*
 * Refresh callback for the external record list. It zeroes both counters before addOutsideData
 * reloads, so the reload starts counting from zero.
 */
package com.torritix.entranceguard_sh.fragment;

import com.torritix.entranceguard_sh.view.PullDownListView.OnRefreshListener;

class AuthorizeRecordOutsideRefreshListener implements OnRefreshListener {
	final AuthorizeRecordOutsideFragment fragment;

	AuthorizeRecordOutsideRefreshListener(AuthorizeRecordOutsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.normalCount = 0;
		fragment.abnormalCount = 0;
		fragment.addOutsideData();
	}

}
