/*
 * Issues a sunfare select of TaskFactory.sunfare12 on the Bluetooth connection the step was built
 * with.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class SelectSunfareStep implements BaseStep
{
	private final BluetoothConnection connection;

	SelectSunfareStep(BluetoothConnection connection)
	{
		this.connection = connection;
	}

	@Override
	public void doStep()
	{
		connection.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
	}
}
