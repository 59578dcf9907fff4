/*
 * Interrupts DataGetter whenever the warning activity's loading dialog is dismissed, whether by
 * WarningHandler's timeout or by a cancel.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class WarningDismissListener implements DialogInterface.OnDismissListener {

    final WarningDialogActivity activity;

    WarningDismissListener(WarningDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DataGetter.interrupt();
    }
}
