/*
 * Writes one group of 30 four-byte entries, 120 bytes in all, to offset 0 of the block whose
 * number equals the group.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

import java.util.ArrayList;

class WriteKeyGroupStep implements BaseStep
{
	private final int group;
	private final ArrayList entries;
	private final BluetoothConnection connection;
	private final byte[] authData;

	WriteKeyGroupStep(int group, ArrayList entries, BluetoothConnection connection, byte[] authData)
	{
		this.group = group;
		this.entries = entries;
		this.connection = connection;
		this.authData = authData;
	}

	@Override
	public void doStep()
	{
		byte[] data = new byte[120];

		// 30 four-byte entries per group
		int i = 0;
		// Group g takes entries g * 30 to g * 30 + 29, so group 2 uses entries 60 to 89. The list
		// must reach that far, and each entry needs at least 4 bytes.
		for (int j = group * 30 + 0; j < group * 30 + 30; ++j)
		{
			byte[] entry = (byte[])entries.get(j);
			data[(i++)] = entry[0];
			data[(i++)] = entry[1];
			data[(i++)] = entry[2];
			data[(i++)] = entry[3];
		}

		byte[] flags = new byte[2];
		flags[1] = 0;
		connection.sunfareAPI.SunfareWrite(group, 0, flags, data, authData);
	}
}
