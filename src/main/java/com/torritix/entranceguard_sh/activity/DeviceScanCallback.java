/*
 * Receives each BLE scan result, which can arrive off the main thread, and posts the device with
 * its rssi to the UI thread as a DeviceFoundRunnable.
 */
package com.torritix.entranceguard_sh.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    //外部类对象引用
    final DeviceListActivity activity;

    DeviceScanCallback(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi,
                         byte[] scanRecord) {
        activity.runOnUiThread(new DeviceFoundRunnable(this, device, rssi));
    }
}
