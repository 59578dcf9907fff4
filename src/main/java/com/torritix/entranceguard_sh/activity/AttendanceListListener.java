/*
 * Parses the attendance query result and sorts each record into the activity's lists by status.
 * Each call empties the four category lists first, then appends the response rows to
 * listAttendance and copies each row into one category list. When result_code is 3 it posts
 * message 3 to dialogHandler, and when it is 0 it posts message 4, and AttendanceHandler2
 * refreshes the list on either message. The loading dialog is dismissed on every path.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取考勤记录后,根据条件将数据添加到相应队列中
 * 准备显示
 */
class AttendanceListListener extends DataBackListener {
    final PersonaAttendanceActivity activity;

	AttendanceListListener(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void receiveSuccess(String result) {
		// The four category lists are rebuilt on every response, so they always mirror the latest
		// sort rather than growing.
		activity.lateList.clear();
		activity.leaveEarlyList.clear();
		activity.noSignList.clear();
		activity.signOffList.clear();
		activity.dismissLoadingDialog();
		try {
			JSONObject object = new JSONObject(result);
			JSONObject rstObj = object.getJSONObject("result");
			int resultCode = rstObj.getInt("result_code");
			
			// Result codes other than 0 and 3 post nothing, so the screen keeps its current list.
			switch (resultCode) {
			case 3:
				activity.dialogHandler.sendEmptyMessage(3);
				break;
			case 0:
				// The loop is bounded by countnum rather than the array length; if countnum
				// exceeds the array, getJSONObject throws and the method leaves through the catch.
				int itemCount = object.getInt("countnum");
				if(itemCount > 0){
					JSONArray lastArr = object.getJSONArray("data");
					for (int i=0;i<itemCount;i++) {
						JSONObject o = lastArr.getJSONObject(i);
						String date = o.getString("date");
						int status = o.getInt("status");
						String duration = o.getString("time");
						HashMap<String,String> h = new HashMap<String, String>();
						h.put("date", date);
						h.put("status", status+"");
						h.put("time", duration);
						activity.listAttendance.add(h);
					}
				}
				
				if (activity.listAttendance != null) {
					for (int i = 0; i < activity.listAttendance.size(); i++) {
						HashMap<String, String> map = (HashMap<String, String>) activity.listAttendance.get(i);
						String date = map.get("date");
						String status = map.get("status");
						String time = map.get("time");
						// Status strings map as 1 to lateList, 2 to leaveEarlyList, 3 to
						// noSignList and 4 to signOffList; any other status is skipped.
						if (status.equals("1")) {
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("date", date);
							hashMap.put("time", time);
							hashMap.put("status", status);
							activity.lateList.add(hashMap);
						} else if (status.equals("2")) {
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("date", date);
							hashMap.put("time", time);
							hashMap.put("status", status);
							activity.leaveEarlyList.add(hashMap);
						} else if (status.equals("3")) {
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("date", date);
							// For statuses 3 and 4 the time is replaced by "1", so a row with
							// status "3" and time "00:40" is stored with time "1".
							hashMap.put("time", "1");
							hashMap.put("status", status);
							activity.noSignList.add(hashMap);
						} else if (status.equals("4")) {
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("date", date);
							hashMap.put("time", "1");
							hashMap.put("status", status);
							activity.signOffList.add(hashMap);
						}
					}
					// Message 4 is posted once, after every row has been sorted, so the list is
					// redrawn only once per response.
					activity.dialogHandler.sendEmptyMessage(4);
				}
				break;
			}
		} catch (Exception e) {
		} finally {
			// The finally block runs even when parsing throws, so the dialog never stays open
			// after a malformed response.
			activity.loadingDialog.dismiss();
		}
	}
}
