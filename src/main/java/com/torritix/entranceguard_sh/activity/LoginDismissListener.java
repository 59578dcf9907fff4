/*
 * Closing the login dialog in any way aborts the pending login request and stops the current
 * simManager task.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.login.abortLogin();
        activity.simManager.stopTask();
    }
}
