/*
 * Step that issues a phone-book read with the two stored header bytes and a fixed index of 7; it
 * matches PhonesReadStep built with 7.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class PhonesReadSevenStep implements BaseStep{
	
	private final byte first;
	
	private final byte second;

	private final BluetoothConnection connection;
	
	PhonesReadSevenStep(BluetoothConnection connection,byte first,byte second){
		
		this.connection = connection;
		this.first = first;
		this.second = second;
	}

	@Override
	public void doStep() {
		
		connection.simPhones2API.PhonesRead(first, second, (byte)7);
	}

}
