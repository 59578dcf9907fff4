/*
 * Reacts to the results of the department query. Code 0 adds child lists for the departments and
 * refreshes the adapter, code 1 reports that there is no department data, and code 2 reports a
 * query error.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

/**
 * 部门Handler
 * 
 */
class DepartmentAttendanceDepartmentHandler extends Handler{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceDepartmentHandler(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	/**
	 * SuppressLint only silences a lint check on this method; it changes nothing at run time.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {			
			// One empty child list is appended per entry in groupList, keeping personGroups in
			// step with the group positions.
			case 0:
				for (int i = 0; i < activity.groupList.size(); i++) {
					ArrayList<Map<String, String>> groupItem = new ArrayList<Map<String, String>>();
					activity.personGroups.add(groupItem);
				}
				activity.adapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(activity, "没有部门数据", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(activity, "部门查询错误", Toast.LENGTH_LONG).show();
				break;
		}
	}

}
