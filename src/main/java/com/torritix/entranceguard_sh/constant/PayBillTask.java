/*
 * Submits a payment request. It posts the stored card number, the stored random, the bill ids and
 * the pay way, serialized with Gson, under the command Huafee.payBillRequest. The raw reply, or
 * "-2" on any exception, goes to the shared static DataGetter.listener, which is then cleared.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/** 缴费的任务 */
class PayBillTask extends NetworkTask {

    final PayBillThread owner;
    private final Context context;
    private final int[] billIds;
    private final String payWay;

    PayBillTask(PayBillThread owner, String cmd, Context context, int[] billIds, String payWay) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.billIds = billIds;
        this.payWay = payWay;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cmd", "Huafee.payBillRequest");
            HashMap<String, String> map = EntranceGuardFileUtil.readDataFromSDcard(context);
            // The map holds Object values so the int array can sit beside the strings. Gson writes
            // billIds as a JSON array, so {1, 2} becomes "billid":[1,2].
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("casimid", map.get("cardno"));
            param.put("randnum", map.get(EntranceGuardFileUtil.RANDNUM));
            param.put("billid", billIds);
            param.put("payway", payWay);
            params.put("prm", new Gson().toJson(param));

            String result = HttpUtil.post("http://app.door-service.example:6080/door/index.php/Interfaces/", params);
            if (DataGetter.listener != null) {
                // The reply is delivered only while isAvaible is true. Clearing the listener
                // afterwards stops any later task from calling it.
                if (DataGetter.isAvaible == true) {
                    DataGetter.listener.requestBack(context, this, result);
                    DataGetter.listener = null;
                }
            }
        } catch (Exception e) {
            // Errors are reported as "-2" even when isAvaible is false.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }

}
