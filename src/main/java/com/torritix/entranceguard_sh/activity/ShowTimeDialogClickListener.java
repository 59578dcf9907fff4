/*
 * Opens the date picker dialog only when NetWorkUtil reports a usable network; otherwise it shows
 * the network-failure toast.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.NetWorkUtil;

class ShowTimeDialogClickListener implements View.OnClickListener {

	final MyAttendanceActivity activity;

	ShowTimeDialogClickListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (NetWorkUtil.isAvailableNetWork(activity)) {
			activity.timeDialog.show();
		} else {
			Toast.makeText(activity,
					activity.getString(R.string.ask_networkfailure),
					Toast.LENGTH_LONG).show();
		}
	}

}
