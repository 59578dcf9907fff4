/*
 * Scan callback whose onLeScan does nothing. BleScanThread hands it to startLeScan and stopLeScan,
 * so the scan runs without acting on any device it finds.
 */
package com.torritix.entranceguard_sh.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class EmptyLeScanCallback implements BluetoothAdapter.LeScanCallback{
    final BleScanThread bleScanThread;
    EmptyLeScanCallback(BleScanThread bleScanThread){
      this.bleScanThread = bleScanThread;
    }
    public void onLeScan(BluetoothDevice device, int rssi,  
        byte[] scanRecord) {  
    }  
  }
