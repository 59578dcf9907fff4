/*
 * Handles the warning dialog's positive button. It marks the dialog as answered, shows a loading
 * dialog saying Bluetooth is being turned on, and schedules an automatic close after five seconds.
 * It then switches the default adapter on if it is off.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

class BluetoothEnableListener implements View.OnClickListener {

    final WarningDialogActivity activity;

    BluetoothEnableListener(WarningDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isClick = true;
        activity.loadingDialog.show();
        activity.tvMsg.setText("正在开启蓝牙");
        activity.loadingDialog.setContentView(activity.contentView);
        // Message 0 makes WarningHandler dismiss the loading dialog and finish the activity after
        // five seconds, whether or not Bluetooth came on.
        activity.handler.sendEmptyMessageDelayed(0, 5000);
        activity.adapter = BluetoothAdapter.getDefaultAdapter();
        if (activity.adapter.getState() == BluetoothAdapter.STATE_OFF) {
            activity.adapter.enable();
        }
    }
}
