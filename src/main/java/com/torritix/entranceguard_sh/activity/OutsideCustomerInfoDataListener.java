/*
 * Handles the booking reply from the customer info screen. It dismisses the loading dialog, reads
 * result.result_code and sends messageHandler 0 for code 0, 2 for code 4 and 1 otherwise, matching
 * OutsideCustomerInfoResultHandler's cases.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONObject;

class OutsideCustomerInfoDataListener extends DataBackListener {

	final OutsideCustomerInfoActivity activity;

	OutsideCustomerInfoDataListener(OutsideCustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receiveSuccess(String result) {
		JSONObject obj, jresult;
		int result_code;
		String result_memo;

		// A reply that fails to parse is only logged, so no message is sent and this code shows no
		// toast.
		try {
			Log.i("result", result);
			activity.dismissLoadingDialog();
			obj = new JSONObject(result);
			jresult = obj.getJSONObject("result");
			result_memo = jresult.getString("result_memo");
			result_code = jresult.getInt("result_code");
			switch (result_code) {
			case 0:
				activity.messageHandler.sendEmptyMessage(0);
				break;
			case 4:
				activity.messageHandler.sendEmptyMessage(2);
				break;

			default:
				activity.messageHandler.sendEmptyMessage(1);
				break;
			}
			result_memo.equals("OK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

};
