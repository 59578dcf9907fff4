/*
 * Sends an Order.Approve request for one order and gives the server's raw text to
 * DataGetter.listener. excute combines the stored card number and random number with the caller's
 * order id and flag and a fixed time value. It posts this as prm JSON, then makes one callback on
 * the owning thread: the reply, or "-2" on any exception.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class OrderApproveTask extends NetworkTask {
    final OrderApproveThread owner;
    private final Context context;
    private final String orderid;
    private final String flag;

    OrderApproveTask(OrderApproveThread owner, String action, Context context, String orderid, String flag) {
        super(action);
        this.owner = owner;
        this.context = context;
        this.orderid = orderid;
        this.flag = flag;
    }

    @Override
    public void excute() {
        try {
            HashMap map = new HashMap();
            map.put("cmd", "Order.Approve");
            HashMap hashMap3 = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("casimid", (String) hashMap3.get("cardno"));
            hashMap2.put("randnum", (String) hashMap3.get(EntranceGuardFileUtil.RANDNUM));
            hashMap2.put("orderid", orderid);
            hashMap2.put("flag", flag);
            // The time field is always this fixed string. Callers of DataGetter.OrderApprove
            // cannot change it.
            hashMap2.put("time", "9:30-19:30");
            JSONObject json = new JSONObject(hashMap2);
            map.put("prm", json.toString());
            String result = HttpUtil.post("http://door-api.example:6080/door/index.php/Interfaces", map);
            // The reply is delivered only if no interrupt happened during the post. The listener
            // is cleared right after, so approving a second order needs setListener again.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, result);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // Errors bypass the isAvaible check and still clear the listener.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
