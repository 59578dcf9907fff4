/*
 * Shows the outcome of a booking request. Code 0 builds and shows the confirmation dialog, codes 1
 * to 3 show short toasts, and other codes do nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class BookConfirmResultHandler extends Handler{

	
	final BookConfirmActivity activity;
	
	BookConfirmResultHandler(BookConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:// 预约成功
				// intiDialogComfirm runs first on every success, so dialogComfirm is set up before
				// show is called on it.
				activity.intiDialogComfirm();
				activity.dialogComfirm.show();
				break;
			case 1:// 预约失败
				Toast.makeText(activity, "预约失败!", Toast.LENGTH_SHORT).show();
				break;
			case 2:// 已经预约
				Toast.makeText(activity, "已经预约!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(activity, R.string.bluetooth_fail, Toast.LENGTH_SHORT).show();
				break;
		}
	}

}
