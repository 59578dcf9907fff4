/*
 * Writes TaskFactory.defaultKey at offset 0 of the block named by the static
 * TaskFactory.nextBlockIndex.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class WriteNextIndexStep implements BaseStep
{
	private final BluetoothConnection connection;
	private final byte[] authData;

	WriteNextIndexStep(BluetoothConnection connection, byte[] authData)
	{
		this.connection = connection;
		this.authData = authData;
	}

	public void doStep()
	{
		byte[] flags = new byte[2];
		flags[1] = 0;
		// The post-increment means each run, by any instance, targets the following block:
		// starting at 5, three runs write blocks 5, 6 and 7.
		connection.sunfareAPI.SunfareWrite(TaskFactory.nextBlockIndex++, 0, flags, TaskFactory.defaultKey, authData);
	}
}
