/*
 * Background thread for WelcomeActivity. It starts a BLE scan with a callback that ignores
 * results, lets it run for 1.5 seconds, stops it, and then calls connectSavedDevice().
 */
package com.torritix.entranceguard_sh.activity;

import android.bluetooth.BluetoothAdapter;

/**
 * 短暂扫描蓝牙（回调为空），然后连接保存的设备
 *
 */
class BleScanThread extends Thread {
    final WelcomeActivity activity;
    BleScanThread(WelcomeActivity activity){
      this.activity = activity;
    }
    public void run() {
      try {
        BluetoothAdapter.LeScanCallback mLeScanCallback = new EmptyLeScanCallback(this);
        activity.simManager.bConn.mBtAdapter.startLeScan(mLeScanCallback);
        Thread.sleep(1500);
        activity.simManager.bConn.mBtAdapter.stopLeScan(mLeScanCallback);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // Placed after the catch block, so the saved device is still connected when the sleep is
      // interrupted.
      activity.connectSavedDevice();
    }
  }
