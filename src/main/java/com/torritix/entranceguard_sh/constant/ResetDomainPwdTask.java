/*
 * Changes the domain password through the Safe.resetDomainPwd command and reports the server's raw
 * reply to DataGetter.listener. excute puts the stored card number and random number together with
 * the old and new passwords into prm JSON and posts it. It delivers once, either the reply or "-2"
 * on any exception, and then clears the listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class ResetDomainPwdTask extends NetworkTask {
    final ResetDomainPwdThread owner;
    private final Context context;
    private final String domainpwd;
    private final String newdomainpwd;

    ResetDomainPwdTask(ResetDomainPwdThread owner, String action, Context context,
                       String domainpwd, String newdomainpwd) {
        super(action);
        this.owner = owner;
        this.context = context;
        this.domainpwd = domainpwd;
        this.newdomainpwd = newdomainpwd;
    }

    @Override
    public void excute() {
        try {
            HashMap map = new HashMap();
            map.put("cmd", "Safe.resetDomainPwd");
            HashMap hashMap3 = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("casimid", (String) hashMap3.get("cardno"));
            hashMap2.put("randnum", (String) hashMap3.get(EntranceGuardFileUtil.RANDNUM));
            // Both passwords go into prm exactly as given. Nothing here compares them or checks
            // that they are non-empty.
            hashMap2.put("domainpwd", domainpwd);
            hashMap2.put("newdomainpwd", newdomainpwd);
            JSONObject json = new JSONObject(hashMap2);
            map.put("prm", json.toString());
            String result = HttpUtil.post("http://door-api.example:6080/door/index.php/Interfaces", map);
            // The success callback is skipped if interrupt was called during the post.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, result);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            // The failure callback ignores isAvaible and always clears a set listener.
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
