/*
 * Runs after the card's status table has been initialised. It sends message 1 to conTO, opens
 * MainActivity and finishes LoginActivity, reaching the activity through CardVerifyCallback and
 * its LoginFlowListener. It never reads ret, so the initialisation result does not change the
 * outcome.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;

import com.mirotra.operator.base.BaseCallback;

class InitTableDoneCallback implements BaseCallback {
    final CardVerifyCallback cardVerifyCallback;

    InitTableDoneCallback(CardVerifyCallback cardVerifyCallback) {
        this.cardVerifyCallback = cardVerifyCallback;
    }

    @Override
    public void callback(String orign, int tag, String[] ret) {
        cardVerifyCallback.loginFlowListener.activity.conTO.sendEmptyMessage(1);
        Intent intent2 = new Intent(cardVerifyCallback.loginFlowListener.activity, MainActivity.class);
        cardVerifyCallback.loginFlowListener.activity.startActivity(intent2);
        cardVerifyCallback.loginFlowListener.activity.finish();
    }
}
