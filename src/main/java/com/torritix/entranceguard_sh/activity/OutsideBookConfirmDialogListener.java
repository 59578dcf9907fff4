/*
 * Handles the booking confirmation dialog's button. It closes the dialog, opens
 * MyBookRecordActivity and finishes the booking screen, so back does not return to it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OutsideBookConfirmDialogListener implements DialogInterface.OnClickListener {
	
	final OutsideBookConfirmActivity activity;

	
	OutsideBookConfirmDialogListener(OutsideBookConfirmActivity activity) {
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
};
