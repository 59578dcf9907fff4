/*
 * Fetches a page of orders selected by an order flag, using the stored card number and random
 * value for the request. excute builds a JSON "prm" string and posts it with the command. It
 * passes the raw reply, or "-2" on any exception, once to the DataGetter listener before clearing
 * it.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class OrderInfoNTask extends NetworkTask {

    private final Context context;
    private final String orderFlag;
    private final String startLine;
    private final String countLine;

    /**
     * Creating thread; excute does not read it.
     */
    final OrderInfoNThread owner;

    OrderInfoNTask(OrderInfoNThread owner, String cmd, Context context, String orderFlag, String startLine, String countLine) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.orderFlag = orderFlag;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cmd", "Order.getOrderInfoN");
            HashMap<String, String> dataContent = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> prm = new HashMap<>();
            prm.put("casimid", dataContent.get("cardno"));
            prm.put("randnum", dataContent.get(EntranceGuardFileUtil.RANDNUM));
            prm.put("orderflag", orderFlag);
            prm.put("startline", startLine);
            prm.put("countline", countLine);
            // starttime and finaltime are always the literal "*"; this request offers no time
            // filter to callers.
            prm.put("starttime", "*");
            prm.put("finaltime", "*");
            data.put("prm", new JSONObject(prm).toString());
            String s = HttpUtil.post("http://app.entrance-service.example:6080/door/index.php/Interfaces", data);
            // Requires isAvaible to be true; a false flag drops the reply and keeps the listener.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, s);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // The failure path skips the isAvaible check.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
