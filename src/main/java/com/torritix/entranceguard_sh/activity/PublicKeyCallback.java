package com.torritix.entranceguard_sh.activity;

import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;

class PublicKeyCallback implements BaseCallback {
    final LoginActivity activityz;

    PublicKeyCallback(LoginActivity activity) {
        this.activityz = activity;
    }

    @Override
    public void callback(String origin, int command, String[] ret) {
        try {
            if ("9000".equals(ret[0])) {
                // The key is everything after the first 16 characters. A shorter reply throws, is
                // caught, and leaves publickey unchanged.
                activityz.publickey = ret[1].substring(16);
            } else {
                activityz.conTO.sendEmptyMessage(1);
                activityz.simManager.stopTask();
                Toast.makeText(activityz, "取公钥错误", Toast.LENGTH_LONG).show();
                activityz.simManager.doTask(activityz.simManager.getDisconnectResetTask());
                // command is set to 1 here, not 2, so DialogTouchListener does not reopen the
                // device dialog.
                activityz.command = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
