package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class RandomCallback implements BaseCallback {
    final LoginActivity activityz;

    RandomCallback(LoginActivity activity) {
        this.activityz = activity;
    }

    /**
     * Sends publickey and cardId from the earlier callbacks to the login request, together with
     * the random in ret[1].
     */
    @Override
    public void callback(String origin, int command, String[] ret) {
        //先解析卡的随机数
        activityz.random = ret[1];
        //随机数，公钥，和卡号
        activityz.login.login(activityz.publickey, activityz.cardId, activityz.random);
    }
}
