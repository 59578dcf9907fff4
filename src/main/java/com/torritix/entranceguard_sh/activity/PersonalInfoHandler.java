/*
 * Message handler for the personal info screen. Codes 0 to 5 are matched, but every case is empty,
 * so no message does more than Handler's default handling.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;

class PersonalInfoHandler extends Handler {
    final PersonalInfoActivity activity;

	PersonalInfoHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		}
	}
}
