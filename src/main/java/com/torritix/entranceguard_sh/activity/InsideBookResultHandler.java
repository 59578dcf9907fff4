/*
 * Shows the outcome of an inside booking on InsideInfoActivity: 0 builds and shows the confirm
 * dialog, 1 toasts booking failed, 2 toasts already booked, 3 toasts a network error.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class InsideBookResultHandler extends Handler{

	InsideInfoActivity activity ;
	InsideBookResultHandler(InsideInfoActivity a) {
		activity = a ;
	}
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			// The dialog is rebuilt before each show.
			activity.intiDialogComfirm();
			activity.dialogComfirm.show();
			break;
		case 1:
			Toast.makeText(activity, "预约失败!", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "已经预约!", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, R.string.erro_net,Toast.LENGTH_SHORT).show();

			break;
		}
	}

}
