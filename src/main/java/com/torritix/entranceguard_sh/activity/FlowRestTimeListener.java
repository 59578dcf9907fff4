/*
 * Handles the rest-times query reply for the flow screen. It closes the loading view, then either
 * forwards "-2" to handler2 as message -2, or records resttime on the activity and sends message
 * 0.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询流量
 */
class FlowRestTimeListener extends DataBackListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowRestTimeListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void receiveSuccess(String result) {
        Log.i("result", "data:==>>" + result);
        activity.dismissLoading();
        if ("-2".equals(result)) {
            activity.handler2.sendEmptyMessage(-2);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject result_json = json.getJSONObject("result");
                JSONObject addmsg_josn = json.getJSONObject("return_addmsg");
                // Both result and return_addmsg must exist, or nothing is sent. resttime is set
                // only on "000"; otherwise it is cleared, so FlowResultHandler shows the failure.
                String result_code = result_json.getString("result_code");
                if (result_code.equals("000")) {
                    // The value is stored as text, with no check that it is numeric.
                    activity.resttime = addmsg_josn.getString("resttime");
                } else {
                    activity.resttime = null;
                }
                // Sent only after resttime is written, so the handler reads the new value or null.
                activity.handler2.sendEmptyMessage(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
