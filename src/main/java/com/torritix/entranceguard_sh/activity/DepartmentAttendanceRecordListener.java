package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考勤记录数据回调
 * 
 */
class DepartmentAttendanceRecordListener extends DataBackListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceRecordListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String result) {
		// attendRecords is cleared first, so a reply with code 3, or one that fails to parse,
		// leaves no records from the previously opened group.
		activity.attendRecords.clear();
		Log.i("result", "部门考勤    " + result);
		activity.loadingDialog.dismiss();
		try {
			JSONObject resultObj = new JSONObject(result);
			JSONObject resultCodeObj = resultObj.getJSONObject("result");
			int resultCode = resultCodeObj.getInt("result_code");
			switch (resultCode) {
				case 0:
					int count = resultObj.getInt("countnum");
					JSONArray array = resultObj.getJSONArray("data");
					// countnum is the loop bound. A count larger than data throws, leaving a
					// partial list and sending no handler message.
					for (int i = 0; i < count; i++) {
						JSONObject singleObj = array.getJSONObject(i);
						String date = singleObj.getString("date");
						int status = singleObj.getInt("status");
						String staffname = singleObj.getString("staffname");
						String time = singleObj.getString("time");
						Map<String, String> item = new HashMap<String, String>();
						item.put("date", date);
						// Status is stored as text so every map stays Map<String, String>.
						item.put("status", status + "");
						item.put("staffname", staffname);
						item.put("time", time + "");
						activity.attendRecords.add(item);
					}
					activity.doListChildData(DepartmentAttendanceActivity.onclickGroupID);
					activity.childHandler.sendEmptyMessage(4);
					break;
				case 3:
					// Code 3 still rebuilds the clicked group, now from the empty attendRecords,
					// before message 3 collapses the groups.
					activity.doListChildData(DepartmentAttendanceActivity.onclickGroupID);
					activity.childHandler.sendEmptyMessage(3);
					break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
