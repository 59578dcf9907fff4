/*
 * Handles the confirmation dialog's button. It closes the dialog, opens MyBookRecordActivity with
 * the boolean extra "flag" set to true and finishes this screen, so back does not return to it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OutsideCustomerInfoDialogListener implements DialogInterface.OnClickListener {
	
	final OutsideCustomerInfoActivity activity;
	
	OutsideCustomerInfoDialogListener(OutsideCustomerInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialogComfirm.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, MyBookRecordActivity.class);
		intent.putExtra("flag", true);
		activity.startActivity(intent);
		activity.finish();
	}
};
