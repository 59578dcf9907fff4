/*
 * Parses the offers list response into PerentialInfo objects. It appends them to the activity's
 * datas and stores each one in the activity's SharedPreferences. It then tells dialogHandler to
 * show the list (3), that there are no offers (4), or that the service failed (5).
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.PerentialInfo;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONArray;
import org.json.JSONObject;

class PerentialListListener extends DataBackListener {
    final PerentialInfoActivity activity;

	PerentialListListener(PerentialInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String result) {
		activity.dismissLoadingDialog();
		Log.i("data", result);
		// The string "-2" signals a failed request; it is checked before any JSON parsing.
		if("-2".equals(result)){
			activity.dialogHandler.sendEmptyMessage(5);
		}else{
			try {
				JSONObject object = new JSONObject(result);
				JSONArray arr = object.getJSONArray("data");
				for(int i = 0;i < arr.length();i++){
					JSONObject o = arr.getJSONObject(i);
					PerentialInfo info = new PerentialInfo(o.getString("acID")
							, o.getString("intro")
							, o.getString("logo")
							, o.getString("detail"));
					activity.datas.add(info);
					// Each offer is stored under "acID" followed by its id; commit() writes
					// synchronously once per item, and a repeated acID overwrites the earlier
					// entry.
					activity.sp.edit().putString("acID"+info.acID, info.toString()).commit();
				}
				activity.dialogHandler.sendEmptyMessage(3);
			} catch (Exception e) {
				e.printStackTrace();
				// Items parsed before a failure stay in datas, but message 3 is not sent, so the
				// list is not shown.
				activity.dialogHandler.sendEmptyMessage(4);
			}
		}
	}
}
