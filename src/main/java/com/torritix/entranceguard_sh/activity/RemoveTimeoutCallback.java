/*
 * Callback that removes any message 0 still queued on conTO, whatever ret holds; messages already
 * handled are not affected.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class RemoveTimeoutCallback implements BaseCallback {
    final LoginActivity activity;

    RemoveTimeoutCallback(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public void callback(String origin, int command, String[] ret) {
        //移除连接超时
        activity.conTO.removeMessages(0);
    }
}
