/*
 * Writes the given data to block 4 at offset 0, sending two zero flag bytes and the stored auth
 * data with it.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class WriteDataPairStep implements BaseStep
{
	private final BluetoothConnection connection;
	private final byte[] data;
	private final byte[] authData;

	WriteDataPairStep(BluetoothConnection connection, byte[] data, byte[] authData)
	{
		this.connection = connection;
		this.data = data;
		this.authData = authData;
	}

	public void doStep()
	{
		byte[] flags = new byte[2];
		flags[1] = 0;
		connection.sunfareAPI.SunfareWrite(4, 0, flags, data, authData);
	}
}
