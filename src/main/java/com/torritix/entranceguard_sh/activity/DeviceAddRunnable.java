/*
 * Final step of the scan result path. It is posted to the UI thread by DeviceFoundRunnable,
 * reaches the list activity through that runner's scan callback, and calls addDevice with the
 * device and its rssi.
 */
package com.torritix.entranceguard_sh.activity;

import android.bluetooth.BluetoothDevice;

/**
 * 设备添加运行器
 */
class DeviceAddRunnable implements Runnable {
    //发现设备对象
    private final BluetoothDevice device;
    //内部类对象引用
    final DeviceFoundRunnable runner;

    private final int rssi;

    DeviceAddRunnable(DeviceFoundRunnable deviceFoundRunnable, BluetoothDevice bluetoothDevice, int r) {
        runner = deviceFoundRunnable;
        device = bluetoothDevice;
        rssi = r;
    }

    @Override
    public void run() {
        runner.scanCallback.activity.addDevice(device, rssi);
    }
}
