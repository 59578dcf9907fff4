/*
 * Writes the given data into block 1 at offset 2 * index, with two zero flag bytes and the
 * supplied auth data.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class WriteBlockAtIndexStep implements BaseStep
{
	private final BluetoothConnection connection;
	private final int index;
	private final byte[] data;
	private final byte[] authData;

	WriteBlockAtIndexStep(BluetoothConnection bConn, int index, byte[] data, byte[] authData)
	{
		connection = bConn;
		this.index = index;
		this.data = data;
		this.authData = authData;
	}

	public void doStep()
	{
		byte[] flags = new byte[2];
		flags[1] = 0;
		// Offsets step by 2, so index 5 writes starting at byte 10 of block 1.
		connection.sunfareAPI.SunfareWrite(1, 2 * index, flags, data, authData);
	}
}
