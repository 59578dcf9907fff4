/*
 * Callback that ignores its result. AuthMessageHandler puts it first in the connect-verify task's
 * list, ahead of StartMainCallback.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class EmptyAuthCallback implements BaseCallback {
    final AuthMessageHandler messageHandler;

    EmptyAuthCallback(AuthMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void callback(String orign, int tag, String[] ret) {

    }
}
