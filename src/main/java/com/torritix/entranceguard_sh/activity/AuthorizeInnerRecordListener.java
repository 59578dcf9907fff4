/*
 * Parses the JSON reply for the inner authorization records and reports the result to the
 * activity's insideHandler. With result_code 0 and countnum above zero, it builds AuthRecordItem
 * rows and adds to the activity's inside success and failure counts. Codes 3 and 6 are forwarded
 * as messages 3 and 6, and any exception becomes message 4.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 授权内部预约记录数据回调
 * 
 */
class AuthorizeInnerRecordListener extends DataBackListener{

	
	final AuthorizeRecordActivity activity;
	
	AuthorizeInnerRecordListener(AuthorizeRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String result) {
		Log.i("result", "授权内部记录   " + result);
		// The loading dialog is closed before the null check, so an empty reply still ends the
		// loading state but sends no message at all.
		activity.dismissInsideLoading();
		if (result == null || "".equals(result)) {
			return;
		}
		try {
			JSONObject resultObj = new JSONObject(result);
			JSONObject resultCodeObj = resultObj.getJSONObject("result");
			int resultCode = resultCodeObj.getInt("result_code");
			// Result codes other than 0, 3 and 6 send nothing, so the handler hears nothing about
			// them.
			switch (resultCode) {
				case 0:
					int count = resultObj.getInt("countnum");
					if (count > 0) {
						JSONArray array = resultObj.getJSONArray("data");
						// The rows reach the list on the UI thread, with message 5.
						ArrayList<AuthRecordItem> rows = new ArrayList<AuthRecordItem>();
						// The loop is bounded by countnum, not array.length(); if countnum is
						// larger, getJSONObject throws and message 4 is sent instead of message 5.
						for (int i = 0; i < count; i++) {
							JSONObject singleObj = array.getJSONObject(i);
							String orderName = singleObj.getString("ordername");
							String status = singleObj.getString("status");
							String date = singleObj.getString("date");
							String destination = singleObj.getString("destination");
							String orderid = singleObj.getString("orderid");
							String time = singleObj.getString("time");
							// Status 1 adds to insideSuccessCount, and 2 or 3 add to
							// insideFailCount. Other numbers are still listed but not counted. A
							// non-numeric status throws NumberFormatException, which the catch
							// turns into message 4.
							switch (Integer.parseInt(status)) {
								case 1:
									activity.insideSuccessCount++;
									break;
								case 2:
									activity.insideFailCount++;
									break;
								case 3:
									activity.insideFailCount++;
									break;
							}
							AuthRecordItem item = new AuthRecordItem(orderid, orderName, status, date, destination, time);
							rows.add(item);
						}
						activity.insideHandler.obtainMessage(5, rows).sendToTarget();
					}
					break;
				case 3:
					activity.insideHandler.sendEmptyMessage(3);
					break;
				case 6:
					activity.insideHandler.sendEmptyMessage(6);
					break;
			}
		}catch (Exception e) {
			e.printStackTrace();
			activity.insideHandler.sendEmptyMessage(4);
		}
	}

}
