/*
 * Fetches the flow-package purchase records for a time range and page with the
 * Flowpackage.getConsumingRecord command. It reports the raw server text to DataGetter.listener.
 * excute reads the stored card number and random number and adds the caller's starttime,
 * finaltime, startline and countline. It posts the result as the prm JSON and then delivers once
 * through the static listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class ConsumingRecordTask extends NetworkTask {
    final ConsumingRecordThread owner;
    private final Context context;
    private final String startTime;
    private final String finalTime;
    private final String startline;
    private final String countline;

    ConsumingRecordTask(ConsumingRecordThread owner, String action, Context context, String startTime, String finalTime, String startline, String countline) {
        super(action);
        this.owner = owner;
        this.context = context;
        this.startTime = startTime;
        this.finalTime = finalTime;
        this.startline = startline;
        this.countline = countline;
    }

    @Override
    public void excute() {
        try {
            HashMap map = new HashMap();
            map.put("cmd", "Flowpackage.getConsumingRecord");
            HashMap hashMap3 = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("casimid", (String) hashMap3.get("cardno"));
            hashMap2.put("randnum", (String) hashMap3.get(EntranceGuardFileUtil.RANDNUM));
            // The times are forwarded as the caller's strings. No format or ordering between start
            // and final time is checked here.
            hashMap2.put("starttime", startTime);
            hashMap2.put("finaltime", finalTime);
            hashMap2.put("startline", startline);
            hashMap2.put("countline", countline);
            JSONObject json = new JSONObject(hashMap2);
            map.put("prm", json.toString());
            String result = HttpUtil.post("http://door-api.example:6080/door/index.php/Interfaces", map);

            // If interrupt ran while the post was in flight, the reply is discarded and the
            // listener is kept. Otherwise it receives the reply and is cleared.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, result);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // Any exception becomes the reply "-2", even after interrupt.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
