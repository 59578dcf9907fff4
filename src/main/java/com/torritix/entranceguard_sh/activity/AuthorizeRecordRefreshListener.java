/*
 * On a pull-down refresh, zeroes the outer success and failure counts and then calls
 * addOutsideData. The reset is needed because the outer record listener only adds to those counts
 * when rows arrive.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.view.PullDownListView;

/**
 * PullDown刷新响应监听器
 * 
 */
class AuthorizeRecordRefreshListener implements PullDownListView.OnRefreshListener{

	
	final AuthorizeRecordActivity activity;
	
	AuthorizeRecordRefreshListener(AuthorizeRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.outsideSuccessCount = 0;
		activity.outsideFailCount = 0;
		activity.addOutsideData();
	}

}
