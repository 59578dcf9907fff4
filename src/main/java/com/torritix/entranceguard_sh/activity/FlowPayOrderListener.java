/*
 * Turns the server's order reply into a PayInfor and sends it to activity.handler as message 4 to
 * start the payment. The loading view is closed first, whatever the reply. A "-2" reply becomes
 * message -2. A flag other than "000", or a JSON error, sends nothing, so no payment starts.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Message;
import android.util.Log;

import com.torritix.entranceguard_sh.entity.PayInfor;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单
 */
class FlowPayOrderListener extends DataBackListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowPayOrderListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void receiveSuccess(String result) {
        Log.i("result", "data:==>>" + result);
        activity.dismissLoading();
        if ("-2".equals(result)) {
            activity.handler.sendEmptyMessage(-2);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String flag = json.getString("flag");
                if (flag.equals("000")) {
                    // Every field read below must be present in data. getString throws on any
                    // missing field, and the catch then drops the whole order.
                    JSONObject retdata = json.getJSONObject("data");
                    String oid_partner = retdata.getString("oid_partner");
                    String sign_type = retdata.getString("sign_type");
                    String sign = retdata.getString("sign");
                    String busi_partner = retdata.getString("busi_partner");
                    String no_order = retdata.getString("no_order");
                    String dt_order = retdata.getString("dt_order");
                    String name_goods = retdata.getString("name_goods");
                    String info_order = retdata.getString("info_order");
                    String money_order = retdata.getString("money_order");
                    String notify_url = retdata.getString("notify_url");
                    String valid_order = retdata.getString("valid_order");
                    String risk_item = retdata.getString("risk_item");
                    String user_id = retdata.getString("user_id");
                    // The thirteen strings go to the constructor in the order they were read.
                    // Swapping two of them would still compile but would build a wrong order.
                    PayInfor payInfor = new PayInfor(oid_partner, sign_type, sign,
                            busi_partner, no_order, dt_order, name_goods,
                            info_order, money_order, notify_url, valid_order,
                            risk_item, user_id);

                    // Message.obtain sets the target, what 4 and obj, and sendMessage queues it,
                    // so the payment starts on the handler's thread.
                    activity.handler.sendMessage(Message
                            .obtain(activity.handler, 4,
                                    payInfor));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
