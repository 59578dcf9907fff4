/*
 * Turns the server reply to an inside booking request into a code for the activity's orderHandler:
 * result_code 0 posts 0, 4 posts 2, and a raw "-2" reply or any other code posts 1. A reply that
 * fails to parse is only logged and posts nothing.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

class InsideBookDataListener  extends DataBackListener{

	InsideInfoActivity activity ;
	InsideBookDataListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void receiveSuccess(String json) {
		JSONObject jsResult;
		
		activity.dismissLoading();
		try {
			if("-2".equals(json)){
				activity.orderHandler.sendEmptyMessage(1);
			}
			else{
				jsResult = new JSONObject(json);
				JSONObject result = jsResult.getJSONObject("result");
				int resultcode = result.getInt("result_code");
				switch(resultcode)
				{
					case 0:
					{
						activity.orderHandler.sendEmptyMessage(0);
					}
					break;
					case 4:
					{
						activity.orderHandler.sendEmptyMessage(2);
					}
					break;
					default:{
						activity.orderHandler.sendEmptyMessage(1);
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
