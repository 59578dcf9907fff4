/*
 * Sets the company logo on logoView when message 1 arrives, using the bitmap that the image loader
 * thread stored in activity.logoBitmap before sending the message.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;

class OutsideBookCompanyInfoHandler extends Handler {

	final OutsideBookCompanyInfoActivity activity;

	OutsideBookCompanyInfoHandler(OutsideBookCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1:
			activity.logoView.setImageBitmap(activity.logoBitmap);
			break;

		default:
			break;
		}
	}
};
