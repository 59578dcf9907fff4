package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class RandomCallback implements BaseCallback {
    final LoginActivity activity;

    RandomCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends publickey and cardId from the earlier callbacks to the login request, together with
     * the random in ret[1]. A status other than "9000" ends the login as failed.
     */
    @Override
    public void callback(String origin, int command, String[] ret) {
        if (!"9000".equals(ret[0])) {
            //结束对话框，显示登录失败
            activity.conTO.sendEmptyMessage(2);
            return;
        }
        //先解析卡的随机数
        activity.random = ret[1];
        //随机数，公钥，和卡号
        activity.login.login(activity.publickey, activity.cardId, activity.random);
    }
}
