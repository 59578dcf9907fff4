/*
 * Selects TaskFactory.sunfare12 with the connection passed at construction, not through the
 * manager.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class SelectSunfareAidStep implements BaseStep
{
	private final BluetoothConnection connection;

	SelectSunfareAidStep(BluetoothConnection connection)
	{
		this.connection = connection;
	}

	public void doStep()
	{
		connection.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
	}
}
