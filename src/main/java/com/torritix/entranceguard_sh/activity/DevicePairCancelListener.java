/*
 * Cancel button on the pairing code dialog. It closes the dialog, runs the disconnect-reset task,
 * restarts the scan and shows the window again, the same recovery used after a failed pairing.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * 设备配对取消监听
 */
class DevicePairCancelListener implements DialogInterface.OnClickListener {
    //外部类对象引用
    final DeviceListActivity activity;

    DevicePairCancelListener(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
        activity.scanDevices(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

}
