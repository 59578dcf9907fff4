/*
 * Fetches attendance records for the card stored on the device, filtered by status and a start and
 * final time and paged by a start line and line count. excute builds a JSON "prm" string from
 * these and the stored random value and posts it with the command. It hands the raw reply, or "-2"
 * on any exception, once to the DataGetter listener, then clears it.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class PersonalRecordTask extends NetworkTask {

    private final Context context;
    private final String status;
    private final String startTime;
    private final String finalTime;
    private final String startLine;
    private final String countLine;

    /**
     * Creating thread; excute does not read it.
     */
    final PersonalRecordThread owner;

    PersonalRecordTask(PersonalRecordThread owner, String cmd, Context context, String status, String startTime, String finalTime, String startLine, String countLine) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.status = status;
        this.startTime = startTime;
        this.finalTime = finalTime;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cmd", "Attendance.getPersonalRecord");
            HashMap<String, String> dataContent = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> prm = new HashMap<>();
            prm.put("casimid", dataContent.get("cardno"));
            prm.put("randnum", dataContent.get(EntranceGuardFileUtil.RANDNUM));
            // Unlike the department query, no departid key is sent.
            prm.put("status", status);
            prm.put("starttime", startTime);
            prm.put("finaltime", finalTime);
            prm.put("startline", startLine);
            prm.put("countline", countLine);
            data.put("prm", new JSONObject(prm).toString());
            String s = HttpUtil.post("http://app.entrance-service.example:6080/door/index.php/Interfaces", data);
            // Success is reported only while isAvaible is true, then the listener is cleared so it
            // fires once.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, s);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // The failure path reports "-2" without checking isAvaible.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
