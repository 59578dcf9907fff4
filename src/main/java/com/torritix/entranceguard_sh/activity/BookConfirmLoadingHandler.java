/*
 * Drives the loading dialog of BookConfirmActivity from messages. Code 0 puts the text from
 * msg.obj into tvMsg and shows the dialog with contentView, code 1 dismisses it, and other codes
 * are ignored.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 预约信息页面加载响应
 * 
 */
class BookConfirmLoadingHandler extends Handler{

	
	final BookConfirmActivity activity;
	
	BookConfirmLoadingHandler(BookConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String msgContent = msg.obj.toString();
				activity.tvMsg.setText(msgContent);
				if (!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				activity.loadingDialog.setContentView(activity.contentView);
				break;
			case 1:
				activity.loadingDialog.dismiss();
				break;
		}
	}

}
