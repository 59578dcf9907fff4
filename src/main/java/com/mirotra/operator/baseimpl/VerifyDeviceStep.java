/*
 * Sends a device verification with the name and the UUID from BLECommon.getUUID(), both converted
 * to bytes, plus a true flag.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;

class VerifyDeviceStep implements BaseStep
{
	private final String name;
	private final BluetoothConnection connection;

	VerifyDeviceStep(String name, BluetoothConnection connection)
	{
		this.name = name;
		this.connection = connection;
	}

	@Override
	public void doStep()
	{
		// The name goes through toHexString before hexStringToBytes instead of being passed to
		// hexStringToBytes directly.
		byte[] nameBytes = BLECommon.hexStringToBytes(BLECommon.toHexString(name));
		byte[] uuidBytes = BLECommon.hexStringToBytes(BLECommon.getUUID());
		connection.verifyAPI.VerifyDevice(nameBytes, uuidBytes, true);
	}
}
