/*
 * Looks up one company by id. It posts the stored card number, the stored random and the given
 * companyid as JSON with the command Company.getCompanyInfoById. The raw reply, or "-2" on any
 * exception, goes to the shared static DataGetter.listener, which is then cleared.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/** 根据公司id查询公司信息 */
class CompanyInfoByIdTask extends NetworkTask {

    final CompanyInfoByIdThread owner;
    private final Context context;
    private final String companyId;// 公司id

    CompanyInfoByIdTask(CompanyInfoByIdThread owner, String cmd, Context context, String companyId) {
        super(cmd);
        this.owner = owner;
        this.context = context;
        this.companyId = companyId;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cmd", "Company.getCompanyInfoById");
            HashMap<String, String> map = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("casimid", map.get("cardno"));
            param.put("randnum", map.get(EntranceGuardFileUtil.RANDNUM));
            // companyId is passed through as given. If it is null, JSONObject's map constructor
            // leaves the key out of the JSON.
            param.put("companyid", companyId);
            JSONObject jsonObject = new JSONObject(param);
            params.put("prm", jsonObject.toString());

            String result = HttpUtil.post("http://app.door-service.example:6080/door/index.php/Interfaces", params);
            // Both checks must pass for a success to be delivered: a registered listener and
            // isAvaible still true.
            if (DataGetter.listener != null) {
                if (DataGetter.isAvaible == true) {
                    DataGetter.listener.requestBack(context, this, result);
                    DataGetter.listener = null;
                }
            }
        } catch (Exception e) {
            // Failures are delivered as "-2" without regard to isAvaible, and the listener is
            // cleared in the same way.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }

}
