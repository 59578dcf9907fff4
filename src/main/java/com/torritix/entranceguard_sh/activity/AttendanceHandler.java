/*
 * Runs attendance screen updates on the handler's thread for the codes the listeners send. Message
 * 0 shows the data panel and puts its obj text into the loading dialog, and 1 closes that dialog.
 * Message 2 shows the empty panel, 3 and -2 refresh the adapter, and any other code shows a
 * query-failure toast.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class AttendanceHandler extends Handler {

	final MyAttendanceActivity activity;

	AttendanceHandler(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 有数据返回
			activity.data_ll.setVisibility(View.VISIBLE);
			activity.no_date_ll.setVisibility(View.GONE);

			// For message 0, msg.obj must be non-null, because its toString() text is what gets
			// shown.
			String dateStr = msg.obj.toString();
			activity.tvMsg.setText(dateStr);
			if (!activity.loadingDialog.isShowing())
				activity.loadingDialog.show();
			// The content view is set after show(), so the dialog displays contentView in place of
			// its default layout.
			activity.loadingDialog.setContentView(activity.contentView);
			break;
		case 1:
			activity.loadingDialog.dismiss();
			break;
		case 2:// 无迟到早退等
			activity.data_ll.setVisibility(View.GONE);
			activity.no_date_ll.setVisibility(View.VISIBLE);
			Toast.makeText(activity, "无迟到早退等", Toast.LENGTH_LONG).show();
			break;
		case 3:
			// 有数据
			activity.setElseData();
			activity.adapter.notifyDataSetChanged();
			break;
		case -2:
			Toast.makeText(activity,
					activity.getString(R.string.ask_networkfailure),
					Toast.LENGTH_LONG).show();
			activity.adapter.notifyDataSetChanged();
			break;

		default:
			Toast.makeText(activity, "查询考勤信息失败！", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
