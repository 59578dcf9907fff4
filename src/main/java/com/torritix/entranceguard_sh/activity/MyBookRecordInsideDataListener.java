/*
 * Parses the inside-visit booking reply into activity.insideRecords and reports the outcome to
 * activity.insideHandler by message code. It sends 4 when rows were added, 3 for result code 3, 2
 * for any other code and 5 when parsing throws. The handler then copies the rows to the screen on
 * its own thread.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MyBookRecordInsideDataListener extends DataBackListener {

	final MyBookRecordActivity activity;

	MyBookRecordInsideDataListener(MyBookRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		Log.i("result", "我的预约   " + result);
		try {
			// Cleared first so rows from an earlier reply are not kept.
			activity.insideRecords.clear();
			// 我的预约请求返回
			activity.dismissInsideLoading();
			JSONObject json = new JSONObject(result);
			JSONObject jsonResult = json.getJSONObject("result");
			switch (jsonResult.getInt("result_code")) {

			case 0: {// 获取预约记录成功
				int countnum = json.getInt("countnum");
				if (countnum > 0) {
					JSONArray datas = json.getJSONArray("data");
					// The loop is bounded by countnum rather than the array length, so if data
					// holds fewer entries, getJSONObject throws and message 5 is sent. Example:
					// countnum 2 adds two maps and then sends message 4.
					for (int i = 0; i < countnum; i++) {
						JSONObject data = datas.getJSONObject(i);
						int status = data.getInt("status");// 预约状态
						String destination = data.getString("destination");// 预约目的地
						int orderflag = data.getInt("orderflag");// 预约标识
						Map<String, String> m = new HashMap<String, String>();
						m.put("status", status + "");
						m.put("destination", destination);
						m.put("orderflag", orderflag + "");
						activity.insideRecords.add(m);
					}
					activity.insideHandler.sendEmptyMessage(4);
				}
			}
				break;

			case 3:// 没有预约记录
				activity.insideHandler.sendEmptyMessage(3);
				break;

			default:
				activity.insideHandler.sendEmptyMessage(2);
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.insideHandler.sendEmptyMessage(5);
		}
	}
};
