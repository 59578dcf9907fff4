/*
 * Sends a flow-package payment request with the Flowpackage.payBillRequest command and returns the
 * server text to DataGetter.listener. The owning PayBillRequestThread runs excute. The parameters
 * are serialized with Gson instead of org.json, and the post goes to DataGetter.BASE_URL. Like the
 * other tasks, it makes one callback and then clears the listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;
import android.util.Log;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;

class PayBillRequestTask extends NetworkTask {
    final PayBillRequestThread owner;
    private final Context context;
    private final String callno;
    private final String flow;
    private final String amount;
    private final String payway;

    PayBillRequestTask(PayBillRequestThread owner, String action, Context context, String callno, String flow, String amount, String payway) {
        super(action);
        this.owner = owner;
        this.context = context;
        this.callno = callno;
        this.flow = flow;
        this.amount = amount;
        this.payway = payway;

    }

    @Override
    public void excute() {
        try {
            HashMap params = new HashMap();
            params.put("cmd", "Flowpackage.payBillRequest");
            HashMap hashMap3 = EntranceGuardFileUtil.readDataFromSDcard(context);
            // Values are stored without String casts, so the stored map's values go to Gson with
            // whatever types they have.
            HashMap map2 = new HashMap<>();
            map2.put("casimid", hashMap3.get("cardno"));
            map2.put("randnum", hashMap3.get(EntranceGuardFileUtil.RANDNUM));
            map2.put("callno", callno);
            map2.put("flow", flow);
            map2.put("amount", amount);
            map2.put("payway", payway);
            Gson gson = new Gson();
            String tmpStr = gson.toJson(map2);
            params.put("prm", tmpStr);

            // only the command is logged, the parameters carry the session credentials
            Log.d("result", "param:==>>" + params.get("cmd"));
            // BASE_URL ends with a slash, unlike the literal path the other tasks post to.
            String result = HttpUtil.post(DataGetter.BASE_URL, params);
            // A reply during which interrupt ran is discarded and the listener is kept. Otherwise
            // the listener gets the text and is cleared.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, result);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // Any exception, including from Gson or the post, becomes "-2".
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
