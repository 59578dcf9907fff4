/*
 * Restarts LE scanning for the saved device after a mode change. It waits 1.5 seconds, refreshes
 * the adapter and the saved device data, then starts a scan with the manager's searchBluetooth
 * callback; if the saved data is null at the start, nothing happens.
 */
package com.mirotra.operator.manager.implement;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import com.fenrinia.bluetooth43.FileOperation;

class ReconnectThread extends Thread {


	final ActionReceiver receiver;

	ReconnectThread(ActionReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			Log.i("info","2");
			if (receiver.manager.bluetoothData != null) {
				Thread.sleep(1500);
				receiver.manager.bConn.mBtAdapter = BluetoothAdapter.getDefaultAdapter();
				receiver.manager.bluetoothData = FileOperation.readBluetoothData();
				receiver.manager.bConn.mBtAdapter.startLeScan(receiver.manager.searchBluetooth);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
