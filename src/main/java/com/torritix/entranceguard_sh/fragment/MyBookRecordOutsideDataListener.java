/*
 * Parses the external booking reply into string maps that it appends to the fragment's recordList,
 * and posts a code to outsideHandler. It posts 4 after records are added, 3 for result code 3, 2
 * for any other code, and 5 when parsing throws. The dismiss request is posted before the try, so
 * it is sent even when the reply cannot be parsed.
 */
package com.torritix.entranceguard_sh.fragment;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class MyBookRecordOutsideDataListener extends DataBackListener {
	final MyBookRecordOutsideFragment fragment;

	MyBookRecordOutsideDataListener(MyBookRecordOutsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void receiveSuccess(String result) {
		fragment.dismissLoadingDialog();
		try {
			JSONObject jsons = new JSONObject(result);
			JSONObject jsonresult = jsons.getJSONObject("result");
			switch (jsonresult.getInt("result_code")) {
			case 0:
				int countNum = jsons.getInt("countnum");
				// countnum bounds the loop; with 0 nothing is added and no code is posted. Each
				// map stores companyid, status and the orderflag value as strings beside
				// destination.
				if (countNum > 0) {
					JSONArray jsonArray = jsons.getJSONArray("data");
					for (int i = 0; i < countNum; i++) {
						JSONObject data = jsonArray.getJSONObject(i);
						int companyid = data.getInt("companyid");
						int status = data.getInt("status");
						String destination = data.getString("destination");
						int orderflag = data.getInt("orderflag");

						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("companyid", companyid + "");
						hashMap.put("destination", destination);
						hashMap.put("fderflag", orderflag + "");
						hashMap.put("status", status + "");
						fragment.recordList.add(hashMap);
					}
					fragment.outsideHandler.sendEmptyMessage(4);
				}
				break;
			case 3:
				fragment.outsideHandler.sendEmptyMessage(3);
				break;
			default:
				fragment.outsideHandler.sendEmptyMessage(2);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			fragment.outsideHandler.sendEmptyMessage(5);
		}
	}
}
