/*
 * Reads the server reply to an authorization confirm request and forwards the outcome to the
 * activity's dialogHandler. A "-2" reply is a connection failure and sends message 2. Otherwise
 * result_code "000" sends 5, "002" sends 7 with "参数错误" as obj, and "004" sends 6.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Message;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

class AuthorizeConfirmListener2 extends DataBackListener {

	final AuthorizeConfirmActicity activity;

	AuthorizeConfirmListener2(AuthorizeConfirmActicity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		activity.dismissDialog();

		if ("-2".equals(result)) { // 连接异常
			activity.dialogHandler.sendEmptyMessage(2);
			return;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObj = jsonObject.getJSONObject("result");

				// The code is compared as text, so a reply of "0" does not match "000".
				String result_code = resultObj.getString("result_code");// 后台返回的操作情况
				if ("000".equals(result_code)) {// 操作成功
					activity.dialogHandler.sendEmptyMessage(5);
				} else if ("002".equals(result_code)) {
					activity.dialogHandler.sendMessage(Message.obtain(
							activity.dialogHandler, 7, "参数错误"));
				} else if ("004".equals(result_code)) {
					// Any other code, and any JSON parse error, sends no message at all.
					activity.dialogHandler.sendEmptyMessage(6);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
