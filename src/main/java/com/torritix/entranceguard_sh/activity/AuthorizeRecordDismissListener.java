/*
 * Calls the static DataGetter.interrupt() whenever the dialog it is registered on is dismissed, in
 * the same way as the outer record dismiss listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 授权页面加载对话框消失响应
 * 
 */
class AuthorizeRecordDismissListener implements DialogInterface.OnDismissListener{
	
	final AuthorizeRecordActivity activity;
	
	AuthorizeRecordDismissListener(AuthorizeRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}

}
