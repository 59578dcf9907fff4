/*
 * Step that selects TaskFactory.sunfare12 on the BluetoothConnection fixed at construction, not
 * looked up through the manager.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class SunfareSelectStep implements BaseStep{
	
	private final BluetoothConnection connection;
	
	SunfareSelectStep(BluetoothConnection connection){
		
		this.connection = connection;
	}

	@Override
	public void doStep() {
		connection.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
	}

}
