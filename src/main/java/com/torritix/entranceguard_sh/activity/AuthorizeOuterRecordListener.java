/*
 * Parses the outer authorization record reply and reports to the activity's outsideHandler. With
 * result_code 0 it builds AuthRecordItem rows and adds to outsideSuccessCount and
 * outsideFailCount. Code 3 zeroes both counts and sends message 3, code 4 sends message 7, code 6
 * sends message 6, and any other code or exception sends message 4.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 授权外部预约记录数据回调
 * 
 */
class AuthorizeOuterRecordListener extends DataBackListener{

	
	final AuthorizeRecordActivity activity;
	
	AuthorizeOuterRecordListener(AuthorizeRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String result) {
		Log.i("result", "授权外部记录   " + result);
		// There is no empty check here; an empty string makes the JSONObject constructor throw
		// JSONException, which ends in message 4.
		activity.dismissOutsideLoading();
		try {
			JSONObject resultObj = new JSONObject(result);
			JSONObject resultCodeObj = resultObj.getJSONObject("result");
			int resultCode = resultCodeObj.getInt("result_code");
			switch (resultCode) {
				case 0:
					int count = resultObj.getInt("countnum");
					if (count > 0) {
						JSONArray array = resultObj.getJSONArray("data");
						// The rows reach the list on the UI thread, with message 5.
						ArrayList<AuthRecordItem> rows = new ArrayList<AuthRecordItem>();
						// The loop is bounded by countnum; if that is larger than the data array,
						// getJSONObject throws and message 4 replaces message 5.
						for (int i = 0; i < count; i++) {
							JSONObject singleObj = array.getJSONObject(i);
							String orderName = singleObj.getString("ordername");
							String status = singleObj.getString("status");
							String date = singleObj.getString("date");
							String time = singleObj.getString("time");
							String destination = singleObj.getString("destination");
							String orderid = singleObj.getString("orderid");
							// Status 1 raises the success count, and 2 and 3 raise the failure count.
							switch (Integer.parseInt(status)) {
								case 1:
									activity.outsideSuccessCount++;
									break;
								case 2:
									activity.outsideFailCount++;
									break;
								case 3:
									activity.outsideFailCount++;
									break;
							}
							AuthRecordItem item = new AuthRecordItem(orderid, orderName, status, date, destination, time);
							rows.add(item);
						}
						activity.outsideHandler.obtainMessage(5, rows).sendToTarget();
					}
					break;
				case 3:
					Log.i("result", "没有授权记录");
					// The counts are zeroed here because no rows arrive. Code 0 only adds to them,
					// so a caller must reset them before a new request, as
					// AuthorizeRecordRefreshListener does.
					activity.outsideSuccessCount = 0;
					activity.outsideFailCount = 0;
					activity.outsideHandler.sendEmptyMessage(3);
					break;
				case 4:
					activity.outsideHandler.sendEmptyMessage(7);
					break;
				case 6:
					activity.outsideHandler.sendEmptyMessage(6);
					break;
				// Any code not handled above, such as 1 or 2, is reported the same way as a parse
				// failure.
				default:
					activity.outsideHandler.sendEmptyMessage(4);
					break;
			}
		}catch (Exception e) {
			e.printStackTrace();
			activity.outsideHandler.sendEmptyMessage(4);
		}
		// dismissOutsideLoading was also called at the start, so every reply, even one that fails
		// to parse, goes through it twice.
		activity.dismissOutsideLoading();
	}

}
