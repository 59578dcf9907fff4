/*
 * Step that issues a phone-book read with the stored header bytes and an index chosen at
 * construction, narrowed to a byte; the numbered read steps fix it at 0 to 7.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class PhonesReadStep implements BaseStep{
	
	private final byte first;
	
	private final byte second;

	private final BluetoothConnection connection;
	
	private final int index;
	
	PhonesReadStep(BluetoothConnection connection,byte first,byte second,int i){
		
		this.connection = connection;
		this.first = first;
		this.second = second;
		this.index  = i;
	}

	@Override
	public void doStep() {
		
		connection.simPhones2API.PhonesRead(first, second, (byte)index);
	}

}
