/*
 * Submits an outbound order for a visitor from another company, with the visitor's name, sex,
 * phone number, company name, company id and time. excute joins these with the stored card number
 * and random value in a JSON "prm" string and posts it with the command. It reports the server's
 * reply to the DataGetter listener once before clearing it.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class OutboundOrderTask extends NetworkTask {

    private final Context context;
    private final String orderName;
    private final String companyId;
    private final String orderSex;
    private final String orderCompany;
    private final String orderTelNo;
    private final String orderTime;

    /**
     * Creating thread; excute does not read it.
     */
    final OutboundOrderThread owner;

    OutboundOrderTask(OutboundOrderThread owner, String cmd, Context context, String orderName, String companyId,
                      String orderSex, String orderCompany, String orderTelNo, String orderTime) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.orderName = orderName;
        this.companyId = companyId;
        this.orderSex = orderSex;
        this.orderCompany = orderCompany;
        this.orderTelNo = orderTelNo;
        this.orderTime = orderTime;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cmd", "Order.outboundOrder");
            HashMap<String, String> dataContent = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> prm = new HashMap<>();
            prm.put("casimid", dataContent.get("cardno"));
            prm.put("randnum", dataContent.get(EntranceGuardFileUtil.RANDNUM));
            prm.put("ordername", orderName);
            // The constructor takes name, company id, sex, company, phone and time in that order.
            // All are strings, so a swapped pair compiles and is sent under the wrong keys.
            prm.put("companyid", companyId);
            prm.put("ordersex", orderSex);
            prm.put("ordercompany", orderCompany);
            prm.put("ordertelno", orderTelNo);
            prm.put("ordertime", orderTime);
            data.put("prm", new JSONObject(prm).toString());
            String s = HttpUtil.post("http://app.entrance-service.example:6080/door/index.php/Interfaces", data);
            // Delivery on success needs isAvaible to be true; otherwise the reply is dropped and
            // the listener kept.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, s);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // Any exception, including one from reading stored data, is reported as "-2" without
            // checking isAvaible.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
