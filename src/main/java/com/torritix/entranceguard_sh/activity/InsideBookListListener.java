/*
 * Rebuilds GuardActivity.insideBookList from the departments reply and reports to
 * insideBookHandler. The list is cleared first, so stale rows vanish whatever happens. A raw "-2"
 * reply posts 4; code 0 with countnum above zero stores each department and posts 2; code 3 posts
 * 3; any exception is only logged.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class InsideBookListListener extends DataBackListener{

	GuardActivity activity ;
	InsideBookListListener(GuardActivity a) {
		activity = a;
	}

	@Override
	public void receiveSuccess(String json) {
		JSONObject jsResult;
		try {
			activity.insideBookList.clear();
			activity.dismissLoading();
			if("-2".equals(json)){
				activity.insideBookHandler.sendEmptyMessage(4);
			}
			else{
				jsResult = new JSONObject(json);
				JSONObject result = jsResult.getJSONObject("result");
				int resultcode = result.getInt("result_code");
				switch(resultcode)
				{
					case 0:
					{
						int count = jsResult.getInt("countnum");
						if(count > 0){
							JSONArray js = jsResult.getJSONArray("data");

							// countnum only decides whether to parse; the loop follows the array
							// length.
							for(int i = 0 ; i<js.length() ; i++){
								JSONObject j = js.getJSONObject(i);
								HashMap<String, String> hash = new HashMap<String, String>();
								// Server keys departid and departname are stored as todepartid and
								// todepartname.
								hash.put("todepartid", j.getString("departid"));
								hash.put("todepartname", j.getString("departname"));
								activity.insideBookList.add(hash);
							}
							activity.insideBookHandler.sendEmptyMessage(2);
						}
					}
					break;
					case 3:
					{
						activity.insideBookHandler.sendEmptyMessage(3);
					}
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
