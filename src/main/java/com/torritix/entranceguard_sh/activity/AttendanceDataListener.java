/*
 * Turns the server's reply to the user's own attendance query into list rows and tells the
 * activity's dialogHandler what to show. A reply of "-2" is a connection failure and sends message
 * -2. Otherwise the JSON "result.result_code" picks the path: code 0 appends the rows to
 * listAttendance and sends 3, code 3 sends 2, and any other code sends 4.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class AttendanceDataListener extends DataBackListener {

	final MyAttendanceActivity activity;

	AttendanceDataListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		Log.i("result", result);
		activity.dismissLoading();
		if (result.equals("-2")) { // 连接异常
			activity.dialogHandler.sendEmptyMessage(-2);
			return;
		} else {
			try {
				int countnum;
				JSONObject jsonObject;
				jsonObject = new JSONObject(result);
				JSONObject jsonObj = jsonObject.getJSONObject("result");
				int resultCode = jsonObj.getInt("result_code");
				switch (resultCode) {// 前后台返回的总输码
				case 0:
					/**
					 * 0：查询成功
					 */
					countnum = jsonObject.getInt("countnum");
					JSONArray data = jsonObject.getJSONArray("data");

					// The loop is bounded by "countnum", not data.length(). If countnum is larger
					// than the array, getJSONObject throws and the catch returns without sending a
					// message.
					for (int i = 0; i < countnum; i++) {
						JSONObject countnumObject = data.getJSONObject(i);
						String date = countnumObject.getString("date");
						int status = countnumObject.getInt("status");
						String time = countnumObject.getString("time");

						// Each row is a map of strings, so the integer status is stored as text;
						// for example, status 3 becomes "3".
						HashMap<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("date", date);// 日期
						hashmap.put("status", status + "");// 考勤状态
						hashmap.put("time", time);// 时间
						// Rows are appended, and listAttendance is not cleared here.
						activity.listAttendance.add(hashmap);
					}
					activity.dialogHandler.sendEmptyMessage(3);
					break;
				case 3:
					activity.dialogHandler.sendEmptyMessage(2);
					break;
				default:
					activity.dialogHandler.sendEmptyMessage(4);
					break;
				}
			} catch (Exception e) {
				return;
			} finally {
				// The finally block runs on every path through the try, including the return from
				// the catch.
				activity.dismissLoading();
			}
		}
	}
}
