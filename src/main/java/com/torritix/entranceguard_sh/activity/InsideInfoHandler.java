/*
 * Drives the loading dialog of InsideInfoActivity: message 0 sets msg.obj as its text and shows it
 * if hidden, message 1 dismisses it; other codes do nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;

class InsideInfoHandler extends Handler {
	InsideInfoActivity activity ;
	InsideInfoHandler(InsideInfoActivity avt){
		activity = avt;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			String message = msg.obj.toString();
			activity.tvMsg.setText(message);
			if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}
			activity.loadingDialog.setContentView(activity.contentView);
		}
			break;
		case 1: {
			activity.loadingDialog.dismiss();
		}
			break;
		}
	};
}
