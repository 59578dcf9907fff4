/*
 * Starts or stops the LE scan on its own thread, chosen once by the constructor flag. mScanning is
 * set before the adapter call, so the activity's flag shows the requested state.
 */
package com.torritix.entranceguard_sh.activity;

/**
 * 设备扫描器
 */
class DeviceScanThread extends Thread {

    private final boolean enable;
    //外部类对象引用
    final DeviceListActivity activity;

    DeviceScanThread(DeviceListActivity deviceListActivity, boolean flag) {
        activity = deviceListActivity;
        enable = flag;
    }

    @Override
    public void run() {
        if (enable) {
            activity.mScanning = true;
            activity.mBluetoothAdapter.startLeScan(activity.mLeScanCallback);
        } else {
            activity.mScanning = false;
            activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
        }
    }

}
