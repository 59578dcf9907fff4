/*
 * Stores the card's public key from the reply to the key request. On "9000", everything after the
 * first 16 characters of ret[1] becomes publickey. Otherwise it sends message 1, stops the task,
 * shows a toast, resets the link and sets command to 1.
 */
package com.torritix.entranceguard_sh.activity;

import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;

class PublicKeyCallback implements BaseCallback {
    final LoginActivity activity;

    PublicKeyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String origin, int command, String[] ret) {
        try {
            if ("9000".equals(ret[0])) {
                // If ret[1] is shorter than 16 characters, substring throws into the catch and
                // publickey keeps its old value.
                activity.publickey = ret[1].substring(16);
            } else {
                activity.conTO.sendEmptyMessage(1);
                activity.simManager.stopTask();
                Toast.makeText(activity, "取公钥错误", Toast.LENGTH_LONG).show();
                activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
                activity.command = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
