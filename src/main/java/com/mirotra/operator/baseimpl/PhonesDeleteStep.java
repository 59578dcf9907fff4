/*
 * Step that sends a phone-book delete for one entry: two header bytes, the index narrowed to a
 * byte, and hexData converted to bytes.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;

class PhonesDeleteStep implements BaseStep {
	
	private final byte first;

	private final byte second;
	
	private final int index;
	
	private final String hexData;

	private final BluetoothConnection connection;

	PhonesDeleteStep(BluetoothConnection connection, byte first, byte second,int index, String hexData) {

		this.connection = connection;
		this.first = first;
		this.second = second;
		this.index = index;
		this.hexData = hexData;
	}

	@Override
	public void doStep() {

		// hexData is decoded only here, when the step runs, not when it is built; the cast keeps
		// the low 8 bits of index.
		connection.simPhones2API.PhonesDel(first, second, (byte)index,BLECommon.hexStringToBytes(hexData));
	}

}
