/*
 * Receives the delayed message 0 posted by BluetoothEnableListener; it dismisses the loading
 * dialog and finishes the warning activity, and ignores every other code.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.os.Handler;
import android.os.Message;

class WarningHandler extends Handler {

    final WarningDialogActivity activity;

    WarningHandler(WarningDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Dismissing here also fires WarningDismissListener.
                activity.loadingDialog.dismiss();
                activity.finish();
        }
    }
}
