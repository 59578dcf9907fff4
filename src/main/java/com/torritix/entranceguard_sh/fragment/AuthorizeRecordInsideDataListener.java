/*
 * Parses the reply to the internal authorization record request into the fragment's recordList and
 * counts normal and abnormal records, then sends the fragment's handler a code that it turns into
 * UI updates. Counts are added onto the fragment's current totals, so a reload that wants fresh
 * totals must zero them first, as the refresh listener does.
 */
package com.torritix.entranceguard_sh.fragment;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内部授权记录界面
 */
class AuthorizeRecordInsideDataListener extends DataBackListener {
	final AuthorizeRecordInsideFragment fragment;

	AuthorizeRecordInsideDataListener(AuthorizeRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void receiveSuccess(String result) { // 获取数据
		Log.i("result", "授权内部记录   " + result);
		fragment.sendRefreshMessage();
		// A null or empty reply leaves the list and counts as they were; any other reply clears
		// the list before parsing, so an exception midway keeps only the records added before it.
		if (result != null && !"".equals(result)) {
			fragment.recordList.clear();
			try {
				JSONObject jsons = new JSONObject(result);
				JSONObject jsonResult = jsons.getJSONObject("result");
				switch (jsonResult.getInt("result_code")) {
				case 0: // 有内部记录
					int dataNum = jsons.getInt("countnum");
					if (dataNum > 0) {
						JSONArray dataArray = jsons.getJSONArray("data");
						// The loop runs to countnum, not to the array length; if countnum is
						// larger than the array, getJSONObject throws and the catch sends code 4.
						for (int i = 0; i < dataNum; i++) {
							JSONObject json = dataArray.getJSONObject(i);
							String ordername = json.getString("ordername");
							String status = json.getString("status");
							// Status 1 counts as normal and 2 or 3 as abnormal; other values are
							// in neither count but the record is still listed. For example,
							// statuses 1, 2, 3 and 4 give normal 1, abnormal 2 and four list
							// items. A non-numeric status makes parseInt throw, which ends in code
							// 4.
							switch (Integer.parseInt(status)) {
							case 1:
								fragment.normalCount++;
								break;
							case 2:
								fragment.abnormalCount++;
								break;
							case 3:
								fragment.abnormalCount++;
								break;
							default:
								break;
							}
							String date = json.getString("date");
							String destination = json.getString("destination");
							String orderid = json.getString("orderid");
							String time = json.getString("time");
							fragment.recordList.add(new AuthRecordItem(orderid,
									ordername, status, date, destination, time));
						}
						fragment.aHandler.sendEmptyMessage(5);
					}
					break;
				case 3: // 没有授权记录
					fragment.aHandler.sendEmptyMessage(3);
					break;
				case 6: // 没有查询权限
					fragment.aHandler.sendEmptyMessage(6);
					break;
				// Codes other than 0, 3 and 6 send no message of their own; the refresh message
				// after the parse tells the adapter of the cleared list.
				default:
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				fragment.aHandler.sendEmptyMessage(4);
			}
			fragment.sendRefreshMessage();
		}
	}
}
