/*
 * Writes TaskFactory.defaultKey to block 1 at offset 0 with zeroed flags, using the connection and
 * auth data given at construction.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class WriteDefaultKeyAltStep implements BaseStep
{
	private final BluetoothConnection connection;
	private final byte[] authData;

	WriteDefaultKeyAltStep(BluetoothConnection connection, byte[] authData)
	{
		this.connection = connection;
		this.authData = authData;
	}

	public void doStep()
	{
		byte[] flags = new byte[2];
		flags[1] = 0;
		connection.sunfareAPI.SunfareWrite(1, 0, flags, TaskFactory.defaultKey, authData);
	}
}
