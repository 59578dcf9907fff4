/*
 * Watches LE scan results for the device whose address is saved in the manager's bluetoothData. On
 * a match it stops scanning and runs the connect-verify task with the saved "verify_code", passing
 * ConnectVerifyCallback to handle its result.
 */
package com.mirotra.operator.manager.implement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.mirotra.operator.baseimpl.TaskFactory;

import java.util.ArrayList;

class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

        final MiroTraManagerImpl manager;

        DeviceScanCallback(MiroTraManagerImpl manager) {
            this.manager = manager;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {
                // Devices without a name must not abort the scan through a null log message
                Log.i("info", String.valueOf(device.getName()));
                // onLeScan runs once per advertisement; the address is compared with the saved
                // "address" entry, and a null map throws into the catch below.
                if (device.getAddress().equals(manager.bluetoothData.get("address"))) {
                    manager.bConn.mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                    manager.bConn.mBtAdapter.stopLeScan(this);
                    ArrayList bcbs = new ArrayList();
                    bcbs.add(TaskFactory.empty);
                    bcbs.add((new ConnectVerifyCallback(this)));
                    manager.doTask(manager.getConnectVerifyTask(manager.context, device.getAddress(), (String) manager.bluetoothData.get("verify_code"), bcbs));
                }
            } catch (Exception e) {
                // Any failure stops scanning with manager.searchBluetooth, which is the same
                // callback instance ReconnectThread starts scans with.
                manager.bConn.mBtAdapter.stopLeScan(manager.searchBluetooth);
                e.printStackTrace();
            }

        }
    }
