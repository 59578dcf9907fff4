/*
 * Reacts to two GlobalConfig actions on the DeviceListActivity it holds; any other action does
 * nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.bluetooth43.GlobalConfig;

/**
 * Bluetooth state receiver of DeviceListActivity, as BluetoothStateReceiver2 is LoginActivity's:
 * when the user stops BLE the adapter is switched back on, and once Bluetooth is up again the
 * scan restarts.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    final DeviceListActivity activity;

    BluetoothStateReceiver(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The null check covers intents without an action; the fields are read on each receive, so
        // replaced action strings are the ones matched.
        if (action != null && action.equals(GlobalConfig.ACTION_USER_STOPBLE)) {
            activity.mBluetoothAdapter.enable();
        }
        if (action != null && action.equals(GlobalConfig.ACTION_SYSTEM_BLUETOOTH_ALREADY)) {
            activity.scanDevices(true);
        }
    }

}
