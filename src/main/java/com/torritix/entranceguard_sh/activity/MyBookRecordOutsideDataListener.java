/*
 * Parses the outside-visit booking reply into activity.outsideRecords and signals
 * activity.outsideHandler. It sends 4 once rows are added, 3 for result code 3, 2 for other codes
 * and 5 if parsing throws. The list is cleared and dismissOutsideLoading is called before parsing,
 * so both happen even for a malformed reply.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MyBookRecordOutsideDataListener extends DataBackListener {

	final MyBookRecordActivity activity;

	MyBookRecordOutsideDataListener(MyBookRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		activity.outsideRecords.clear();
		// 我的预约请求返回
		activity.dismissOutsideLoading();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jsonResult = json.getJSONObject("result");
			switch (jsonResult.getInt("result_code")) {

			case 0: {// 获取预约记录成功
				int countnum = json.getInt("countnum");
				if (countnum > 0) {
					JSONArray datas = json.getJSONArray("data");
					// Bounded by countnum, not datas.length(), so a shorter array makes
					// getJSONObject throw and message 5 is sent. Each map stores the four values
					// as strings under the keys shown.
					for (int i = 0; i < countnum; i++) {
						JSONObject data = datas.getJSONObject(i);
						int companyid = data.getInt("companyid");// 公司id
						int status = data.getInt("status");// 预约状态
						String destination = data.getString("destination");// 预约目的地
						int orderflag = data.getInt("orderflag");// 预约标识
						Map<String, String> m = new HashMap<String, String>();
						m.put("companyid", companyid + "");
						m.put("destination", destination);
						m.put("fderflag", orderflag + "");
						m.put("status", status + "");
						activity.outsideRecords.add(m);
					}
					activity.outsideHandler.sendEmptyMessage(4);
				}
			}
				break;

			case 3:// 没有预约记录
				activity.outsideHandler.sendEmptyMessage(3);
				break;

			default:
				activity.outsideHandler.sendEmptyMessage(2);
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.outsideHandler.sendEmptyMessage(5);
		}
	}
};
