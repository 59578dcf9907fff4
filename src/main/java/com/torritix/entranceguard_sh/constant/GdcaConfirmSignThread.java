/*
 * Submits GDCA signed data for verification on a background thread. It posts the body from
 * LoginGDCA.buildEnsureBody under the command GDCA.verifySign to LoginGDCA.AUTH_URL and reports
 * through LoginGDCA.ensureSuccess. login.isConfirmAvaiable is shared with LoginGDCA and allows at
 * most one report per reply.
 */
package com.torritix.entranceguard_sh.constant;

import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

/** 向服务器发送GDCA的SignData进行验证的线程 */
class GdcaConfirmSignThread extends Thread {

    final LoginGDCA login;
    private final String userId;
    private final String cardNo;
    private final String signedData;

    GdcaConfirmSignThread(LoginGDCA login, String userId, String cardNo, String signedData) {
        this.login = login;
        this.userId = userId;
        this.cardNo = cardNo;
        this.signedData = signedData;
    }

    @Override
    public void run() {
        try {
            // Set before posting, so clearing it elsewhere during the request suppresses the
            // report of the result.
            login.isConfirmAvaiable = true;
            String body = login.buildEnsureBody(userId, cardNo, signedData);
            HashMap<String, String> param = new HashMap<>();
            param.put("cmd", "GDCA.verifySign");
            param.put("prm", body);
            String result = HttpUtil.post(LoginGDCA.AUTH_URL, param);
            if (login.isConfirmAvaiable) {
                // "-2" maps to an empty string, so callers handle it the same way as an exception.
                if ("-2".equals(result)) {
                    login.ensureSuccess("");
                } else {
                    login.ensureSuccess(result);
                }
                login.isConfirmAvaiable = false;
            }
        } catch (Exception e) {
            // Reports an empty string even when isConfirmAvaiable has already been cleared.
            login.ensureSuccess("");
            e.printStackTrace();
        }
    }
}
