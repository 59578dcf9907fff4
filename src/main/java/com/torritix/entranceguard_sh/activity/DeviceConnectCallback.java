/*
 * Receives the result of a connect task for the device list screen. It first cancels the pending
 * message 10, which DeviceListHandler treats as a timeout. On "9000" it sends message 1 to open
 * the pairing code dialog; any other code is logged and the disconnect-reset task runs.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.mirotra.operator.base.BaseCallback;

class DeviceConnectCallback implements BaseCallback {
    //外部类对象引用
    final DeviceListActivity activity;

    DeviceConnectCallback(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void callback(String action, int timeout, String[] rtnApdu) {
        activity.conHandler.removeMessages(10);
        if (rtnApdu[0].equals("9000")) {
            activity.conHandler.sendEmptyMessage(1);
        } else {
            Log.i("msg", "----------------------" + rtnApdu[0]);
            activity.simManager
                    .doTask(activity.simManager.getDisconnectResetTask());
        }
    }

}
