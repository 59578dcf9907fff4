/*
 * Pull-down refresh callback that zeroes the normal and abnormal counts before reloading, because
 * the data listener adds each parsed record onto those totals.
 */
package com.torritix.entranceguard_sh.fragment;

import com.torritix.entranceguard_sh.view.PullDownListView.OnRefreshListener;

/**
 * 内部授权记录
 */

class AuthorizeRecordInsideRefreshListener implements
		OnRefreshListener {
	final AuthorizeRecordInsideFragment fragment;

	AuthorizeRecordInsideRefreshListener(AuthorizeRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.normalCount = 0;
		fragment.abnormalCount = 0;
		fragment.addInsideData();
	}
}
