/*
 * Parses the internal booking reply into string maps that it appends to the fragment's recordList,
 * and posts a code to insideHandler. It posts 4 after records are added, 3 for result code 3, 2
 * for any other result code, and 5 when parsing throws. It asks for the loading dialog to close
 * before anything is parsed.
 */
package com.torritix.entranceguard_sh.fragment;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class MyBookRecordInsideDataListener extends DataBackListener {
	final MyBookRecordInsideFragment fragment;

	MyBookRecordInsideDataListener(MyBookRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void receiveSuccess(String result) {
		try {
			fragment.dismissLoadingDialog();
			JSONObject jsons = new JSONObject(result);
			JSONObject jsonresult = jsons.getJSONObject("result");
			switch (jsonresult.getInt("result_code")) {
				case 0:
					int countNum = jsons.getInt("countnum");
					// Result code 0 with countnum 0 posts no message, so the empty view stays as
					// it was. The list is not cleared first, so records append to any already
					// there.
					if (countNum > 0) {
						JSONArray jsonArray = jsons.getJSONArray("data");
						for (int i = 0; i < countNum; i++) {
							JSONObject data = jsonArray.getJSONObject(i);
							int status = data.getInt("status");
							String destination = data.getString("destination");
							int orderflag = data.getInt("orderflag");

							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("status", status + "");
							hashMap.put("destination", destination);
							hashMap.put("orderflag", orderflag + "");
							fragment.recordList.add(hashMap);
						}
						fragment.insideHandler.sendEmptyMessage(4);
					}
					break;
				case 3:
					fragment.insideHandler.sendEmptyMessage(3);
					break;
				default:
					fragment.insideHandler.sendEmptyMessage(2);
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			fragment.insideHandler.sendEmptyMessage(5);
		}
	}
}
