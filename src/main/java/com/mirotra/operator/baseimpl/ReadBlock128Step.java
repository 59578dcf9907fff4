/*
 * Reads all 128 bytes of block 1 from offset 0, the reply size ParseKeyBlockCallback requires.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ReadBlock128Step implements BaseStep
{
	private final BluetoothConnection connection;

	ReadBlock128Step(BluetoothConnection connection)
	{
		this.connection = connection;
	}

	public void doStep() {
		connection.sunfareAPI.SunfareRead(1, 0, 128);
	}
}
