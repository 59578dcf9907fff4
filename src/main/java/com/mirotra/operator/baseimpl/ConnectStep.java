/*
 * Step that waits one second, then asks the connection's service to connect to the stored address.
 */
package com.mirotra.operator.baseimpl;


import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ConnectStep implements BaseStep {

	private final BluetoothConnection connection;

	private final String address;

	ConnectStep(BluetoothConnection con, String add) {

		connection = con;
		address = add;
	}

	@Override
	public void doStep() {

		try {

			Thread.sleep(1000);

			// Skipped while the service is null; any exception, including interruption of the
			// sleep, is only printed.
			if (connection.mService != null) {
				connection.mService.connect(address);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

}
