/*
 * Passes download events from Upgrade to UpgradeDialogActivity's handler as message codes: 1 for
 * completion, 2 for progress, and -1 for failure, after which the activity finishes.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import com.torritix.entranceguard_sh.constant.Upgrade.DownCallback;

class UpgradeCallback implements DownCallback {

    final UpgradeDialogActivity activity;

    UpgradeCallback(UpgradeDialogActivity activity) {
        this.activity = activity;
    }

    public void downComplete() {
        activity.handler.sendEmptyMessage(1);
    }

    public void downFailed() {
        activity.handler.sendEmptyMessage(-1);
        activity.finish();
    }

    public void downUpdate(final int progress) {
        // The percentage is stored before the message is posted, so UpgradeHandler reads the
        // latest value when it handles code 2.
        activity.progress = progress;
        activity.handler.sendEmptyMessage(2);
    }
}
