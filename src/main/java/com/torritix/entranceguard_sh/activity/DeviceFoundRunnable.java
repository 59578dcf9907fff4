/*
 * Middle step between the scan callback and the list. DeviceScanCallback already posts this runner
 * to the UI thread, so the runOnUiThread call here runs DeviceAddRunnable at once rather than
 * queueing it again.
 */
package com.torritix.entranceguard_sh.activity;

import android.bluetooth.BluetoothDevice;

/**
 * 发现设备运行器
 */
class DeviceFoundRunnable implements Runnable {
    //发现设备设备
    private final BluetoothDevice device;
    private final int rssi;
    //外部类对象引用
    final DeviceScanCallback scanCallback;

    DeviceFoundRunnable(DeviceScanCallback deviceScanCallback, BluetoothDevice bluetoothDevice,
                        int r) {
        scanCallback = deviceScanCallback;
        device = bluetoothDevice;
        rssi = r;
    }

    @Override
    public void run() {
        scanCallback.activity.runOnUiThread(new DeviceAddRunnable(this, device, rssi));
    }
}
