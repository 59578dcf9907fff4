/*
 * Closes the loading dialog, then maps the booking reply onto resultHandler messages. The raw
 * string "-2" or result_code 0 sends message 0, code 4 sends message 2, and any other code sends
 * message 1.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约数据请求
 * 
 */
class BookConfirmDataListener extends DataBackListener{

	
	final BookConfirmActivity activity;
	
	BookConfirmDataListener(BookConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String result) {
		activity.dismissLoadingDialog();
		try {
			if ("-2".equals(result)) {
				activity.resultHandler.sendEmptyMessage(0);
			} else {
				JSONObject resultObj = new JSONObject(result);
				JSONObject resultCodeObj = resultObj.getJSONObject("result");
				int resultCode = resultCodeObj.getInt("result_code");
				switch (resultCode) {
					case 0:
						activity.resultHandler.sendEmptyMessage(0);
						break;
					case 4:
						activity.resultHandler.sendEmptyMessage(2);
						break;
					default:
						activity.resultHandler.sendEmptyMessage(1);
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
