/*
 * Fetches the remaining usable count. It posts the stored card number and random, serialized with
 * Gson, under the command Flowpackage.getConsumingRestTimes. The raw reply, or "-2" on any
 * exception, is delivered to the shared static DataGetter.listener, which is then set to null.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/** 获取剩余可用次数任务 */
class ConsumingRestTimesTask extends NetworkTask {

    final ConsumingRestTimesThread owner;
    private final Context context;

    ConsumingRestTimesTask(ConsumingRestTimesThread owner, String cmd, Context context) {
        super(cmd);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cmd", "Flowpackage.getConsumingRestTimes");
            HashMap<String, String> map = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("casimid", map.get("cardno"));
            map2.put("randnum", map.get(EntranceGuardFileUtil.RANDNUM));
            // Gson serializes the string map into a flat JSON object with the keys casimid and
            // randnum.
            params.put("prm", new Gson().toJson(map2));

            String result = HttpUtil.post("http://app.door-service.example:6080/door/index.php/Interfaces/", params);
            if (DataGetter.listener != null) {
                // A false isAvaible discards the reply and leaves the listener registered.
                if (DataGetter.isAvaible == true) {
                    DataGetter.listener.requestBack(context, this, result);
                    DataGetter.listener = null;
                }
            }
        } catch (Exception e) {
            // An exception is reported as "-2" even when isAvaible is false.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }

}
