/*
 * When the button of the booking success dialog is pressed, this closes dialogComfirm, opens
 * MyBookRecordActivity and finishes the confirmation screen, so Back from the record list does not
 * return to it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 预约成功后的完成响应
 * 
 */
class BookConfirmDialogClickListener implements DialogInterface.OnClickListener{

	
	final BookConfirmActivity activity;
	
	BookConfirmDialogClickListener(BookConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialogComfirm.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, MyBookRecordActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
