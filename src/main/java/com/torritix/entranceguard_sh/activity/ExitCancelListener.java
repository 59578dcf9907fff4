/*
 * Cancel button of the exit dialog: it only dismisses exitDialog and leaves the link, the bound
 * service and the activity untouched.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class ExitCancelListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    ExitCancelListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginActivity.exitDialog.dismiss();
    }
}
