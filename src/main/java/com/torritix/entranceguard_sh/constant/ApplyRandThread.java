/*
 * Fetches a login random from the server on a background thread. It posts the body from
 * Login.buildLoginBody under the command Safe.getRand to Login.AUTH_URL and passes the reply to
 * Login.applySuccess. login.isApplyAvaiable is shared with Login and acts as a one-shot gate for
 * the reply.
 */
package com.torritix.entranceguard_sh.constant;

import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

/** 获取服务器随机数的线程 */
class ApplyRandThread extends Thread {

    final Login login;
    private final String userId;
    private final String cardNo;
    private final String certData;

    ApplyRandThread(Login login, String userId, String cardNo, String certData) {
        this.login = login;
        this.userId = userId;
        this.cardNo = cardNo;
        this.certData = certData;
    }

    @Override
    public void run() {
        try {
            // The flag is raised before the blocking post. If other code clears it during the
            // post, the reply is dropped and applySuccess is not called.
            login.isApplyAvaiable = true;
            String body = login.buildLoginBody(userId, cardNo, certData);
            HashMap<String, String> param = new HashMap<>();
            param.put("cmd", "Safe.getRand");
            param.put("prm", body);
            String result = HttpUtil.post(Login.AUTH_URL, param);
            if (login.isApplyAvaiable) {
                // A "-2" reply becomes an empty string, so Login sees the same value it gets when
                // an exception occurs.
                if ("-2".equals(result)) {
                    login.applySuccess("");
                } else {
                    login.applySuccess(result);
                }
                login.isApplyAvaiable = false;
            }
        } catch (Exception e) {
            // This path calls applySuccess whatever the flag holds.
            login.applySuccess("");
            e.printStackTrace();
        }
    }
}
