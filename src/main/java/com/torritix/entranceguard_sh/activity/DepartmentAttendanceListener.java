/*
 * Loads one department's attendance records and asks the activity to build the child rows for the
 * group the user opened. It empties list_departmentaInfo and dismisses the loading dialog before
 * parsing. Code 0 fills the list from the "data" array and code 3 leaves it empty. Both then call
 * doListChildData with onclickGroupID and signal childHandler, with 4 or 3 respectively.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DepartmentAttendanceListener extends DataBackListener {

	final MyAttendanceActivity activity;

	DepartmentAttendanceListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		int countnum;
		String date;
		int status;
		String staffname;
		String time;

		// Because the list is cleared first, a code-3 reply builds its children from an empty
		// list.
		activity.list_departmentaInfo.clear();
		Log.i("result", "部门考勤    " + result);
		activity.loadingDialog.dismiss();
		// A "-2" reply has no branch of its own; it is not a JSON object, so it ends in the catch
		// with no message sent.
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jsonObj = jsonObject.getJSONObject("result");
			int resultCode = jsonObj.getInt("result_code");
			switch (resultCode) {// 前后台返回的总输码
			case 0:
				/**
				 * 0：查询成功
				 */
				countnum = jsonObject.getInt("countnum");
				JSONArray data = jsonObject.getJSONArray("data");

				// countnum bounds the loop. A value larger than the array makes getJSONObject
				// throw, and parsing stops with no message sent.
				for (int i = 0; i < countnum; i++) {
					JSONObject countnumObject = data.getJSONObject(i);
					date = countnumObject.getString("date");
					status = countnumObject.getInt("status");
					staffname = countnumObject.getString("staffname");
					time = countnumObject.getString("time");

					HashMap<String, String> hashmap = new HashMap<String, String>();
					hashmap.put("date", date);// 日期
					hashmap.put("status", status + "");// 考勤状态
					hashmap.put("staffname", staffname);// 姓名
					hashmap.put("time", time + "");// 打卡时间

					activity.list_departmentaInfo.add(hashmap);
				}
				activity.doListChildData(activity.onclickGroupID);
				activity.childHandler.sendEmptyMessage(4);
				break;
			case 3:// 没有迟到早退
				activity.doListChildData(activity.onclickGroupID);
				activity.childHandler.sendEmptyMessage(3);
				break;
			default:
				// Result codes other than 0 and 3 neither build children nor signal childHandler.
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
