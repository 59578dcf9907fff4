/*
 * Applies attendance screen UI changes by message code: 0 shows the loading dialog with a status
 * text, 1 hides it, 2 shows a Bluetooth data error toast, and 3 and 4 reload the list for the
 * selected type.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AttendanceHandler2 extends Handler {
    final PersonaAttendanceActivity activity;

	AttendanceHandler2(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be non-null for code 0, since its toString() supplies the status text.
			String message = msg.obj.toString();
			activity.tvMsg.setText(message);
			if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}
			activity.loadingDialog.setContentView(activity.contentView);
			break;
		case 1:
			activity.loadingDialog.dismiss();
			break;
		case 2:
			Toast.makeText(activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
			break;
		case 3:
			// Result code 3 from the attendance query ends here: the user is told there were no
			// late arrivals or early departures, then the list is refreshed.
			Toast.makeText(activity, "没有迟到早退", Toast.LENGTH_LONG).show();
			activity.setListViewData(-1, activity.selectedType);
			break;
		case 4:
			activity.setListViewData(-1, activity.selectedType);
			break;
		}
	}
}
