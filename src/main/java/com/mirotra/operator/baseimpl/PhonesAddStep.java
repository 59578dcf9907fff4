/*
 * Step that sends a phone-book add over simPhones2API, passing three header bytes, the entry index
 * narrowed to a byte, and the name, number and aas arrays as given.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class PhonesAddStep implements BaseStep{
	
	private final byte first;
	
	private final byte second;
	
	private final byte third;

	private final BluetoothConnection connection;
	
	private final int index;
	
	private final byte[] name;
	
	private final byte[] number;
	
	private final byte[] aas;
	
	PhonesAddStep(BluetoothConnection connection,byte first,byte second,byte third,int index,byte[] name,byte[] number,byte[] aas){
		
		this.connection = connection;
		this.first = first;
		this.second = second;
		this.third = third;
		this.index = index;
		this.name = name;
		this.number = number;
		this.aas = aas;
	}

	@Override
	public void doStep() {
		
		// The cast keeps only the low 8 bits of index, so 256 is sent as 0.
		connection.simPhones2API.PhonesAdd(first, second, third, (byte)index, name, number, aas);
	}

}
