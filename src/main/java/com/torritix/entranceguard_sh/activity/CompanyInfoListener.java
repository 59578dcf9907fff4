/*
 * Parses the server reply for one visited company's details and opens
 * OutsideBookCompanyInfoActivity with them. Loading is dismissed first, then result.result_code
 * picks the path: 0 with a positive countnum copies the first data entry into a string map, posts
 * message 3 to companyHandler and starts the detail screen; 3 posts message 1; a JSON parse
 * failure posts 2. Other codes, or 0 with countnum of zero, post nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompanyInfoListener extends DataBackListener{
	GuardActivity activity;
	CompanyInfoListener(GuardActivity avt){
		activity = avt;
	}

	@Override
	public void receiveSuccess(String json) {
		Log.i("result", json);
		activity.dismissLoading();
		JSONObject jsResult;
		try {
			jsResult = new JSONObject(json);
			JSONObject result = jsResult.getJSONObject("result");
			int resultcode = result.getInt("result_code");
			switch(resultcode)
			{
				case 0:
				{
					int countnum = jsResult.getInt("countnum");
					if(countnum > 0){
						HashMap<String, String> hmCompany = new HashMap<String, String>();
						
						JSONArray jsComList = jsResult.getJSONArray("data");
						// Only the first element is used, even when countnum is larger.
						JSONObject jsCompany = jsComList.getJSONObject(0);
						Log.i("result", "jsdata   "+jsCompany);
						hmCompany.put("companyid", jsCompany.getString("companyid"));
						hmCompany.put("logopath", jsCompany.getString("logopath"));
						hmCompany.put("companyname", jsCompany.getString("companyname"));
						// companytelno is kept as text, so long numbers and leading zeros survive.
						hmCompany.put("companytelno", jsCompany.getString("companytelno"));
						hmCompany.put("companyaddr", jsCompany.getString("companyaddr"));
						hmCompany.put("companyintro", jsCompany.getString("companyintro"));
						activity.companyHandler.sendEmptyMessage(3);
						
						Intent intent = new Intent();
						// HashMap is Serializable, so the whole map travels as one extra under
						// "hmCompany".
						intent.putExtra("hmCompany", hmCompany);
						intent.setClass(activity, OutsideBookCompanyInfoActivity.class);
						activity.startActivity(intent);
					}
				}
				break;
				case 3:
				{
					activity.companyHandler.sendEmptyMessage(1);
					Log.i("result", "外访公司信息为空");
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.companyHandler.sendEmptyMessage(2);
			Log.i("result", "网络问题");
		}
	}
}
