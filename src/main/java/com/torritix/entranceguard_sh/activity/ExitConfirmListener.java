/*
 * Confirm button of the exit dialog, the counterpart of ExitCancelListener. It queues a
 * disconnect-reset task on simManager, unbinds the CA service and then finishes LoginActivity.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.branerio.GDCAServiceUtil;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    ExitConfirmListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginActivity.simManager.doTask(loginActivity.simManager.getDisconnectResetTask());
        GDCAServiceUtil.unbindGDCAService();
        loginActivity.finish();
    }
}
