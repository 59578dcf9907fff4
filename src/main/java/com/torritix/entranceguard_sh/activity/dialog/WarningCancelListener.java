/*
 * Handles the warning dialog's negative button: it marks the dialog as answered so onDestroy skips
 * its own reset, then finishes and runs the SIM disconnect reset.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.view.View;

class WarningCancelListener implements View.OnClickListener {

    final WarningDialogActivity activity;

    WarningCancelListener(WarningDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isClick = true;
        activity.finish();
        activity.resetSimOnDisconnect();
    }
}
