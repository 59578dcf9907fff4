/*
 * Handles the outcome of the department-list request on the handler's thread. Message 0 adds one
 * empty person list per department to departmentPersonGroups, so group and child positions line
 * up, and then refreshes the expandable list. Messages 1 and 2 report no data or a query error,
 * and -2 reports a network failure.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.entity.DepartmentPersonInfo;

import java.util.ArrayList;

class DepartmentHandler extends Handler {

	final MyAttendanceActivity activity;

	DepartmentHandler(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			Toast.makeText(activity,
					activity.getString(R.string.ask_networkfailure),
					Toast.LENGTH_LONG).show();
			activity.expandableAdapter.notifyDataSetChanged();
			break;
		case 0:
			// Lists are added without clearing departmentPersonGroups, so each message 0 appends
			// one more list per department.
			for (int i = 0; i < activity.departmentList.size(); i++) {
				ArrayList<DepartmentPersonInfo> list = new ArrayList<DepartmentPersonInfo>();
				activity.departmentPersonGroups.add(list);
			}

			activity.expandableAdapter.notifyDataSetChanged();

			break;
		case 1:
			Toast.makeText(activity, "没有部门数据", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, "部门查询错误", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
