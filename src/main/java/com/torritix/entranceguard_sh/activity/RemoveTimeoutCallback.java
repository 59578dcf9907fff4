package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class RemoveTimeoutCallback implements BaseCallback {
    final LoginActivity activityz;

    RemoveTimeoutCallback(LoginActivity activity) {
        this.activityz=activity;
    }

    /**
     * Cancels the pending message 0 once the connection has answered.
     */
    @Override
    public void callback(String origin, int command, String[] ret) {
        //移除连接超时
        activityz.conTO.removeMessages(0);
    }
}
