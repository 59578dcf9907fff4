/*
 * Step that issues a phone-book read with the two stored header bytes and a fixed index of 0; it
 * matches PhonesReadStep built with 0.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class PhonesReadZeroStep implements BaseStep{
	
	private final byte first;
	private final byte second;
	private final BluetoothConnection connection;
	
	PhonesReadZeroStep(BluetoothConnection connection,byte first,byte second){
		
		this.connection = connection;
		this.first = first;
		this.second = second;
	}

	@Override
	public void doStep() {
		
		
		this.connection.simPhones2API.PhonesRead(this.first, this.second, (byte)0);
	}

}
