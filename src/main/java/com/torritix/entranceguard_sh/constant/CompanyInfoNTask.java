/*
 * Queries company information. It posts the stored card number and random as JSON with the command
 * Company.getCompanyInfoN, logs the raw reply under the tag "result", then passes it to the shared
 * DataGetter.listener. Any exception sends "-2" to that listener instead, and the listener is
 * cleared after either outcome.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;
import android.util.Log;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/** 查询公司信息任务 */
class CompanyInfoNTask extends NetworkTask {

    final CompanyInfoNThread owner;
    private final Context context;

    CompanyInfoNTask(CompanyInfoNThread owner, String cmd, Context context) {
        super(cmd);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cmd", "Company.getCompanyInfoN");
            HashMap<String, String> map = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("casimid", map.get("cardno"));
            param.put("randnum", map.get(EntranceGuardFileUtil.RANDNUM));
            // Both paging fields are sent as the literal "*" rather than as numbers.
            param.put("startline", "*");
            param.put("countline", "*");
            JSONObject jsonObject = new JSONObject(param);
            params.put("prm", jsonObject.toString());

            String result = HttpUtil.post("http://app.door-service.example:6080/door/index.php/Interfaces", params);
            // Logging runs before the listener checks, so a reply is logged even when it is not
            // delivered.
            Log.i("result", result);
            // Clearing the listener after delivery means a second reply will not reach it.
            if (DataGetter.listener != null) {
                if (DataGetter.isAvaible == true) {
                    DataGetter.listener.requestBack(context, this, result);
                    DataGetter.listener = null;
                }
            }
        } catch (Exception e) {
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }

}
