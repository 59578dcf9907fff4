/*
 * Writes two hex values into block index + 2, the first at offset 0 and the second at offset 16.
 * When only one is present, only that half is written. When both are present, a single 32-byte
 * write covers both halves, and any short half is padded with zeros.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;

class WriteKeyPairStep implements BaseStep
{
	private final String firstHex;
	private final String secondHex;
	private final BluetoothConnection connection;
	private final int index;
	private final byte[] authData;

	WriteKeyPairStep(String firstHex, String secondHex, BluetoothConnection connection, int index, byte[] authData)
	{
		this.firstHex = firstHex;
		this.secondHex = secondHex;
		this.connection = connection;
		this.index = index;
		this.authData = authData;
	}

	@Override
	public void doStep()
	{
		byte[] flags = new byte[2];
		flags[1] = 0;

		byte[] first = BLECommon.hexStringToBytes(firstHex);
		byte[] second = BLECommon.hexStringToBytes(secondHex);
		byte[] combined = new byte[32];

		// first half goes to offset 0, second half to offset 16
		if (first != null)
			System.arraycopy(first, 0, combined, 0, first.length);

		if (second != null)
			System.arraycopy(second, 0, combined, 16, second.length);

		// With neither value present, no write is sent. With both present, each must fit in 16
		// bytes to land in its own half of combined.
		if (first == null && second != null)
			connection.sunfareAPI.SunfareWrite(index + 2, 16, flags, second, authData);
		else if (first != null && second == null)
			connection.sunfareAPI.SunfareWrite(index + 2, 0, flags, first, authData);
		else if (first != null && second != null)
			connection.sunfareAPI.SunfareWrite(index + 2, 0, flags, combined, authData);
	}
}
