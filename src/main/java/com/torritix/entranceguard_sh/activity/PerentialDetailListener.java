/*
 * Receives the detail response for a clicked list item and opens PerentialDetailActivity. The
 * name, picture URL and detail text are taken from the first element of the response's data array.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONObject;

class PerentialDetailListener extends DataBackListener {
    final PerentialItemClickListener parent;

	PerentialDetailListener(PerentialItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void receiveSuccess(String result) {
		// The loading dialog opened by the item click is dismissed before the result is examined.
		parent.activity.dismissLoadingDialog();
		Log.i("data", result);
		// A raw result of "-2" means the request failed, and message 5 shows the service error
		// toast.
		if("-2".equals(result)){
			parent.activity.dialogHandler.sendEmptyMessage(5);
		}else{
			try {
				Intent intent = new Intent(parent.activity, PerentialDetailActivity.class);
				// Only the first element of data is read; any missing field or an empty array
				// throws and leads to message 4.
				JSONObject o = new JSONObject(result).getJSONArray("data").getJSONObject(0);
				intent.putExtra("name", o.getString("acname"));
				intent.putExtra("url",  o.getString("picurl"));
				intent.putExtra("content", o.getString("detail"));
				parent.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				parent.activity.dialogHandler.sendEmptyMessage(4);
			}
		}
	}
}
