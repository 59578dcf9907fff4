/*
 * Rebuilds GuardActivity.companyList from the server's company list reply and reports to
 * companyHandler. The list is cleared first, so old entries are gone whatever the outcome. Code 0
 * with countnum above zero adds one id/name map per company and posts 0; code 3 posts 1; a JSON
 * error posts 2.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompanyListListener extends DataBackListener{
	GuardActivity activity ;
	CompanyListListener(GuardActivity a) {
		activity = a;
	}

	@Override
	public void receiveSuccess(String json) {
		JSONObject jsResult;
		try {
			activity.companyList.clear();
			activity.dismissLoading();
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
						// Iterates countnum times, so data needs at least that many entries;
						// otherwise getJSONObject throws and message 2 is posted.
						for(int i = 0 ; i<count; i++){
							JSONObject j = js.getJSONObject(i);
							int companyid = j.getInt("companyid");
							String companyname = j.getString("companyname");
							HashMap<String, String> hash = new HashMap<String, String>();
							hash.put("companyid", companyid+"");
							hash.put("companyname", companyname);
							activity.companyList.add(hash);
						}
						activity.companyHandler.sendEmptyMessage(0);
					}
				}
				break;
				case 3:
				{
					activity.companyHandler.sendEmptyMessage(1);
				}
				break;
			}
		} catch (JSONException e) {
			activity.companyHandler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
