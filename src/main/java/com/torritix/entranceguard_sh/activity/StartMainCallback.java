/*
 * Final callback of the connect-verify task that AuthMessageHandler queues. Whatever ret holds, it
 * opens MainActivity and finishes LoginActivity, so Back does not return to the login screen.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;

import com.mirotra.operator.base.BaseCallback;

class StartMainCallback implements BaseCallback {
    final AuthMessageHandler messageHandler;

    StartMainCallback(AuthMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void callback(String orign, int tag, String[] ret) {
        Intent intent = new Intent(messageHandler.activity, MainActivity.class);
        messageHandler.activity.startActivity(intent);
        messageHandler.activity.finish();
    }
}
