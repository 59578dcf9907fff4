/*
 * Handles the confirm button of the booking dialog by dismissing it, opening MyBookRecordActivity
 * and finishing the InsideInfoActivity, so going back does not return to it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.content.Intent;

class BookConfirmListener implements DialogInterface.OnClickListener{

	InsideInfoActivity activity ;
	BookConfirmListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		activity.dialogComfirm.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, MyBookRecordActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
