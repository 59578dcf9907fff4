/*
 * Parses the department-list reply into departmentList maps of departid and departname and reports
 * the outcome to dataHandler. It sends -2 for a connection failure, 0 after filling the list, 1
 * for result code 3 and 2 for any other code. A parse failure sends no message.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DepartmentListListener extends DataBackListener {

	final MyAttendanceActivity activity;

	DepartmentListListener(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		int resultCode;

		activity.loadingDialog.dismiss();
		if (result.equals("-2")) {
			// 连接异常
			activity.dataHandler.sendEmptyMessage(-2);
			return;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObj = jsonObject.getJSONObject("result");
				resultCode = jsonObj.getInt("result_code");
				switch (resultCode) {
				case 0:
					JSONArray data = jsonObject.getJSONArray("data");

					// This loop is bounded by data.length(), so every entry in the array is read.
					for (int i = 0; i < data.length(); i++) {
						JSONObject countnumObject = data.getJSONObject(i);

						HashMap<String, String> hashmap = new HashMap<String, String>();
						hashmap.put("departid",
								countnumObject.getString("departid"));
						hashmap.put("departname",
								countnumObject.getString("departname"));
						// Entries are appended; departmentList is not cleared here, so entries
						// from an earlier reply stay.
						activity.departmentList.add(hashmap);
					}
					activity.dataHandler.sendEmptyMessage(0);
					break;
				case 3:
					activity.dataHandler.sendEmptyMessage(1);
					break;
				default:
					activity.dataHandler.sendEmptyMessage(2);
					break;
				}
			} catch (Exception e) {
			}
		}
	}
}
