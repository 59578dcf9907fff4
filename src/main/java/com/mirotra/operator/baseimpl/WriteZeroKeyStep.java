/*
 * Writes four zero bytes at offset 120 of block 1, the same offset ParseKeyBlockCallback reads its
 * footer value from.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class WriteZeroKeyStep implements BaseStep
{
	private final BluetoothConnection connection;
	private final byte[] authData;

	WriteZeroKeyStep(BluetoothConnection connection, byte[] authData)
	{
		this.connection = connection;
		this.authData = authData;
	}

	@Override
	public void doStep()
	{
		byte[] flags = new byte[2];
		flags[1] = 0;
		byte[] zeros = new byte[4];
		connection.sunfareAPI.SunfareWrite(1, 120, flags, zeros, authData);
	}
}
