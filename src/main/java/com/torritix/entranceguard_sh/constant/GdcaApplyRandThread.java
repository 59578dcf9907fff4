/*
 * Requests a GDCA random from the server on a background thread. It posts the body from
 * LoginGDCA.buildLoginBody under the command GDCA.getRand to LoginGDCA.AUTH_URL and passes the
 * reply to LoginGDCA.applySuccess. login.isApplyAvaiable acts as a shared one-shot gate for that
 * reply.
 */
package com.torritix.entranceguard_sh.constant;

import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

/** 向服务器获取GDCA的随机数的线程 */
class GdcaApplyRandThread extends Thread {

    final LoginGDCA login;
    private final String userId;
    private final String cardNo;
    private final String certData;

    GdcaApplyRandThread(LoginGDCA login, String userId, String cardNo, String certData) {
        this.login = login;
        this.userId = userId;
        this.cardNo = cardNo;
        this.certData = certData;
    }

    @Override
    public void run() {
        try {
            // Raised before the blocking post. If it is cleared during the post, the reply is
            // ignored.
            login.isApplyAvaiable = true;
            String body = login.buildLoginBody(userId, cardNo, certData);
            HashMap<String, String> param = new HashMap<>();
            param.put("cmd", "GDCA.getRand");
            param.put("prm", body);
            String result = HttpUtil.post(LoginGDCA.AUTH_URL, param);
            if (login.isApplyAvaiable) {
                // A "-2" reply is passed on as an empty string, the same value the exception path
                // uses.
                if ("-2".equals(result)) {
                    login.applySuccess("");
                } else {
                    login.applySuccess(result);
                }
                login.isApplyAvaiable = false;
            }
        } catch (Exception e) {
            // The exception path reports without consulting isApplyAvaiable.
            login.applySuccess("");
            e.printStackTrace();
        }
    }
}
