/*
 * Updates the department attendance list after a record query. Code 2 shows a Bluetooth data error
 * toast, code 3 collapses the groups, refreshes the adapter and reports no late or early records,
 * and code 4 only refreshes the adapter.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DepartmentAttendanceChildHandler extends Handler{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceChildHandler(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 2:
			Toast.makeText(activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
			break;
		case 3:
			for(int i = 0;i < activity.listView.getCount(); i++) {
				activity.listView.collapseGroup(i);
			}
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity, "没有迟到早退", Toast.LENGTH_LONG).show();
			break;
		case 4:			
			activity.adapter.notifyDataSetChanged();
			break;
		}
		
	}

}
