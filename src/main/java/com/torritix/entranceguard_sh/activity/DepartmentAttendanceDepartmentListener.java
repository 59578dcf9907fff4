/*
 * Parses the department list reply. With result_code 0, each data entry becomes a map of departid
 * and departname that is added to groupList, and then message 0 is sent. Code 3 sends message 1,
 * and any other code sends message 2.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部门响应
 * 
 */
class DepartmentAttendanceDepartmentListener extends DataBackListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceDepartmentListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String result) {
		activity.loadingDialog.dismiss();
		// Any exception, such as a missing key, is caught and dropped with no message. Entries
		// added before it stay in groupList, and no toast appears.
		try {
			JSONObject resultObj = new JSONObject(result);
			JSONObject resultCodeObj = resultObj.getJSONObject("result");
			int resultCode = resultCodeObj.getInt("result_code");
			switch (resultCode) {
				case 0:
					JSONArray array = resultObj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject singleObj = array.getJSONObject(i);
						String id = singleObj.getString("departid");
						String name = singleObj.getString("departname");
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("departid", id);
						item.put("departname", name);
						// Entries are appended to groupList. Nothing here clears the list first,
						// so each successful reply adds to it.
						activity.groupList.add(item);
					}
					// Message 0 is sent only after the loop, because the handler sizes
					// personGroups from groupList.
					activity.handler.sendEmptyMessage(0);
					break;
				case 3:
					activity.handler.sendEmptyMessage(1);
					break;
				default:
					activity.handler.sendEmptyMessage(2);
			}
		}catch (Exception e) {
		}
	}

}
