/*
 * Handles the server reply to an authorization request. It sends message 2 for the "-2" reply, 6
 * for result codes "000" and "004", and 7 with the text "参数错误" for "002". Other codes and JSON
 * that does not parse send nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Message;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveResultListener extends DataBackListener {
	final AuthorizeConfirmClickListener authorizeClickListeners;

	ReceiveResultListener(AuthorizeConfirmClickListener listener) {
		this.authorizeClickListeners = listener;
	}

	@Override
	public void receiveSuccess(String content) {
		// The dialog is closed before the content is checked, so it goes away on every reply, even
		// one that cannot be parsed.
		authorizeClickListeners.activity.dismissDialog();
		//返回字符串“-2”说明网络没有打开
		if ("-2".equals(content)) {
			authorizeClickListeners.activity.dialogHandler.sendEmptyMessage(2);
		} else {
			JSONObject json;
			try {
				json = new JSONObject(content);
				String resultCode = json.getJSONObject("result").getString("result_code");
				switch (resultCode) {
				case "000":
					authorizeClickListeners.activity.dialogHandler.sendEmptyMessage(6);
					break;
				case "002":
					authorizeClickListeners.activity.dialogHandler.sendMessage(Message.obtain(authorizeClickListeners.activity.dialogHandler, 7, "参数错误"));
					break;
				case "004":
					authorizeClickListeners.activity.dialogHandler.sendEmptyMessage(6);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
