/*
 * Turns the card's second-authentication reply into the confirm request. ret[1] is converted to
 * bytes by Base64Util.twoInAByte, re-encoded as Base64 without line breaks, and sent with uid and
 * cardId through doEnsureLogin. The status in ret[0] is not read.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Base64;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.Base64Util;

class SecondAuthCallback implements BaseCallback {
    final LoginFlowListener loginFlowListener;

    SecondAuthCallback(LoginFlowListener loginFlowListener) {
        this.loginFlowListener = loginFlowListener;
    }

    @Override
    public void callback(String orign, int tag, String[] ret) {
        byte[] re = Base64Util.twoInAByte(ret[1]);
        String ensurerandom = new String(Base64.encode(re, Base64.NO_WRAP));
        loginFlowListener.activity.login.doEnsureLogin(loginFlowListener.activity.uid, loginFlowListener.activity.cardId, ensurerandom);
    }
}
