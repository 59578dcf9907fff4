/*
 * Shows and hides the booking screen's loading dialog on the handler's thread. Message 0 sets
 * tvMsg from msg.obj, which must be non-null, and shows the dialog if it is hidden; message 1
 * dismisses it.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;

class OutsideBookConfirmHandler extends Handler {

	final OutsideBookConfirmActivity activity;

	OutsideBookConfirmHandler(OutsideBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {// 显示加载框
			String str = msg.obj.toString();
			activity.tvMsg.setText(str);
			if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}
			activity.loadingDialog.setContentView(activity.contentView);
		}
			break;

		case 1:// 关闭加载框
			activity.loadingDialog.dismiss();
			break;

		default:
			break;

		}
	}
};
