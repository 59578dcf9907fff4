/*
 * Issues the CA get-public-key command on the Bluetooth connection with two fixed byte arguments,
 * 0 and -120.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class GetPublicKeyStep implements BaseStep
{
	private final BluetoothConnection connection;

	GetPublicKeyStep(BluetoothConnection bluetoothConnection)
	{
		connection = bluetoothConnection;
	}

	public void doStep()
	{
		connection.caAPI.CaUiccGetPublickKey((byte) 0, (byte) -120);
	}
}
