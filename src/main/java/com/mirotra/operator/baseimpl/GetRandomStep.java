/*
 * Requests a random value through the connection's sunfare API; the step itself reads no reply.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class GetRandomStep implements BaseStep
{
	private final BluetoothConnection connection;

	GetRandomStep(BluetoothConnection connection)
	{
		this.connection = connection;
	}

	@Override
	public void doStep()
	{
		connection.sunfareAPI.SunfareGetRadom();
	}
}
