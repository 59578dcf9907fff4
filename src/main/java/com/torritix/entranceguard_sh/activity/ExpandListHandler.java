/*
 * Updates the department list on the handler's thread after a child query. Message 3 collapses
 * groups, refreshes the list and reports that nobody was late or left early. Message 4 refreshes
 * the list to show new rows, and 2 shows a data-transfer error toast.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ExpandListHandler extends Handler {

	final MyAttendanceActivity activity;

	ExpandListHandler(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Toast.makeText(activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
			break;
		case 3: // 无子项，不显示打开的页面
			// collapseGroup is called for each index from 0 up to expandablelv.getCount().
			for (int i = 0; i < activity.expandablelv.getCount(); i++) {
				activity.expandablelv.collapseGroup(i);
			}
			activity.expandableAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "没有迟到早退", Toast.LENGTH_LONG).show();
			break;
		case 4:// 有子项刷新展开列表栏
			activity.expandableAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
