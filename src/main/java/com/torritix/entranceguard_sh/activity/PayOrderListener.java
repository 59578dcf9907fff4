/*
 * Handles the server's reply to a bill payment request. When flag is "000", it reads the order
 * fields from "data" into a PayInfor and sends it to TelChargeActivity's messageHandler as message
 * 4. Any other outcome sends nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Message;
import android.util.Log;

import com.torritix.entranceguard_sh.entity.PayInfor;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付单申请监听
 *
 */
class PayOrderListener extends DataBackListener {

	final TelChargeActivity activity;
	PayOrderListener(TelChargeActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void receiveSuccess(String msg) {
		Log.i("result", "支付帐单申请 " + msg);
		// A refresh is requested before the reply is inspected, so it happens even for "-2" and
		// for failed replies.
		activity.requestRefresh();

		// A "-2" reply is dropped without sending any message.
		if (!"-2".equals(msg)) {
			try {
				JSONObject j = new JSONObject(msg);
				String flag = j.getString("flag");
				if (flag.equals("000")) {
					// A missing field throws JSONException, which is caught below, so no partial
					// PayInfor is ever sent.
					JSONObject jont = j.getJSONObject("data");
					
					// data中的数据
					String oid_partner = jont.getString("oid_partner");
					String sign_type = jont.getString("sign_type");
					String sign = jont.getString("sign");
					String busi_partner = jont.getString("busi_partner");
					String no_order = jont.getString("no_order");
					String dt_order = jont.getString("dt_order");
					String name_goods = jont.getString("name_goods");
					String info_order = jont.getString("info_order");
					String money_order = jont.getString("money_order");
					String notify_url = jont.getString("notify_url");
					String valid_order = jont.getString("valid_order");
					String risk_item = jont.getString("risk_item");
					String user_id = jont.getString("user_id");

					// The arguments are passed in the same order the fields are read above.
					PayInfor payInfor = new PayInfor(oid_partner, sign_type,
							sign, busi_partner, no_order, dt_order, name_goods,
							info_order, money_order, notify_url, valid_order,
							risk_item, user_id);
					// Message.obtain binds the message to messageHandler with what 4 and the
					// PayInfor as obj.
					Message message = Message.obtain(activity.messageHandler, 4, payInfor);
					activity.messageHandler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
