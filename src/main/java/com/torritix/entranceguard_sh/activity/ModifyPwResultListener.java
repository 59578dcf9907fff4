/*
 * Maps the server reply to a password change onto handler messages. Result "000" sends 1 and "002"
 * sends 5. A "-2" reply, any other code or a parse error sends 2.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONObject;

class ModifyPwResultListener extends DataBackListener {

	final ModifyePwActivity activity;

	ModifyPwResultListener(ModifyePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		Log.i("result", "后台服务返回的修改安全域密码情况：" + result);
		if ("-2".equals(result)) {// 连接异常
			activity.handler.sendEmptyMessage(2);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("result");
				// result_code is compared as text, so a reply of "0" takes the failure branch.
				String resultStr = jsonObject2.getString("result_code");
				if ("000".equals(resultStr)) {
					activity.handler.sendEmptyMessage(1);
				} else if ("002".equals(resultStr)) {
					activity.handler.sendEmptyMessage(5);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// A reply that fails to parse is logged and treated as a failure.
				e.printStackTrace();
				activity.handler.sendEmptyMessage(2);
			}
		}
	}
}
