/*
 * Sends a CA select-by-UUID command over the Bluetooth connection, passing a fixed 16-byte value,
 * the caller's UUID bytes and mode 0.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class CaSelectUuidStep implements BaseStep
{
	private final String uuidHex;
	private final BluetoothConnection connection;

	CaSelectUuidStep(String uuidHex, BluetoothConnection connection)
	{
		this.uuidHex = uuidHex;
		this.connection = connection;
	}

	public void doStep()
	{
		// The 32-character hex constant is converted to exactly 16 bytes, while uuidHex is
		// converted without a set length, so its size follows the string.
		byte[] fixedBytes = TaskFactory.toBytesOfLength("99887766554433221199887766554433", 16);
		byte[] uuidBytes = TaskFactory.toBytes(uuidHex);
		byte mode = 0;
		connection.caAPI.CaUiccSelectUUID2(mode, fixedBytes, uuidBytes);
	}
}
