/*
 * Calls the static DataGetter.interrupt() whenever the dialog it is registered on is dismissed,
 * whether by code or by the user.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 外部授权预约记录对话框消失监听器
 * 
 */
class AuthorizeOuterRecordDismissListener implements DialogInterface.OnDismissListener{
	
	final AuthorizeRecordActivity activity;
	
	AuthorizeOuterRecordDismissListener(AuthorizeRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}

}
