/*
 * Turns booking result codes into UI on the handler's thread. Code 0 builds the confirmation
 * dialog through intiDialogComfirm and shows it, 1 shows a failure toast and 2 a toast that the
 * visit is already booked.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OutsideCustomerInfoResultHandler extends Handler {

	final OutsideCustomerInfoActivity activity;

	OutsideCustomerInfoResultHandler(OutsideCustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.intiDialogComfirm();
			activity.dialogComfirm.show();
			break;

		case 1:
			Toast.makeText(activity, "预约失败!", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "已经预约!", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
};
