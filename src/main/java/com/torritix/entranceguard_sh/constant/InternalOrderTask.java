/*
 * Submits an internal order for a named visitor, with sex, phone number, the visitor's department
 * and time, on behalf of the department given as departId. excute combines these with the stored
 * card number and random value into a JSON "prm" string and posts it with the command. It passes
 * the server's reply to the DataGetter listener once, then clears it.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class InternalOrderTask extends NetworkTask {

    private final Context context;
    private final String departId;
    private final String orderName;
    private final String orderSex;
    private final String orderTelNo;
    private final String orderDepartId;
    private final String orderTime;

    /**
     * Creating thread; excute does not read it.
     */
    final InternalOrderThread owner;

    InternalOrderTask(InternalOrderThread owner, String cmd, Context context, String departId, String orderName,
                      String orderSex, String orderTelNo, String orderDepartId, String orderTime) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.departId = departId;
        this.orderName = orderName;
        this.orderSex = orderSex;
        this.orderTelNo = orderTelNo;
        this.orderDepartId = orderDepartId;
        this.orderTime = orderTime;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cmd", "Order.internalOrder");
            HashMap<String, String> dataContent = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> prm = new HashMap<>();
            prm.put("casimid", dataContent.get("cardno"));
            prm.put("randnum", dataContent.get(EntranceGuardFileUtil.RANDNUM));
            // departid and orderdepartid are separate keys filled from separate constructor
            // arguments of the same type, so swapping those arguments still compiles and changes
            // the request.
            prm.put("departid", departId);
            prm.put("ordername", orderName);
            prm.put("ordersex", orderSex);
            prm.put("ordertelno", orderTelNo);
            prm.put("orderdepartid", orderDepartId);
            prm.put("ordertime", orderTime);
            data.put("prm", new JSONObject(prm).toString());
            String s = HttpUtil.post("http://app.entrance-service.example:6080/door/index.php/Interfaces", data);
            // Delivery on success requires isAvaible to be true; otherwise the reply is dropped
            // and the listener left in place.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, s);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // Any exception here, including one from reading stored data, reaches the listener as
            // "-2" without checking isAvaible.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
