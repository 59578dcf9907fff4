/*
 * Pass-through callback that gives the GATT handle, the raw value bytes and the status code.
 */
package com.mirotra.operator.base;

import android.bluetooth.BluetoothGatt;

/**
 * Gets the raw values of a device that is not a CA SIM reader.
 */
public interface BleDeviceCallback {
	void bleDataCallback(BluetoothGatt gatt, byte[] value, int status);
}
