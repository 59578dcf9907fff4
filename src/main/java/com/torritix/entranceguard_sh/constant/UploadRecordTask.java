/*
 * Uploads stored access records to the server: each element of records is a byte array whose hex
 * form is appended, in list order, to one string. The "prm" JSON is assembled by hand from the
 * stored card number, random value and that string, posted with the command, and the reply goes
 * once to the DataGetter listener. On failure the shared syncing flag is also reset.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;
import java.util.HashMap;

class UploadRecordTask extends NetworkTask {

    private final Context context;
    private final ArrayList records;

    final UploadRecordThread owner;

    UploadRecordTask(UploadRecordThread owner, String cmd, Context context, ArrayList records) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.records = records;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cmd", "Authority.uploadRecord");
            HashMap<String, String> dataContent = EntranceGuardFileUtil.readDataFromSDcard(context);
            // All records are concatenated as hex into a single "0" entry
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"casimid\":" + "\"" + dataContent.get("cardno") + "\"" + ",");
            sb.append("\"randnum\":" + "\"" + dataContent.get(EntranceGuardFileUtil.RANDNUM) + "\"" + ",");
            // Produces the shape {"casimid":"...","randnum":"...","record":[{"0":"<hex>"}]}; with
            // an empty list the hex value is an empty string.
            sb.append("\"record" + "\"" + ":[" + "{" + "\"0" + "\":" + "\"");
            for (int i = 0; i < records.size(); i++) {
                // An element that is not a byte[] throws ClassCastException, which lands in the
                // catch below.
                byte[] record = (byte[]) records.get(i);
                sb.append(BLECommon.bytesToHexString(record));
            }
            sb.append("\"" + "}" + "]" + "}");
            data.put("prm", sb.toString());
            String s = HttpUtil.post("http://app.entrance-service.example:6080/door/index.php/Interfaces", data);
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, s);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // Clears the syncing flag in shared preferences before notifying, so the flag already
            // reads false when the listener runs; the success path leaves it unchanged.
            context.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false)
                    .commit();

            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
