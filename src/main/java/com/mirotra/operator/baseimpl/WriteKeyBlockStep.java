/*
 * Packs the first eight key blocks from the list into one 128-byte buffer and writes it to the
 * given block at offset 0.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

import java.util.ArrayList;

class WriteKeyBlockStep implements BaseStep
{
	private final ArrayList keyBlocks;
	private final BluetoothConnection connection;
	private final int block;
	private final byte[] authData;

	WriteKeyBlockStep(ArrayList keyBlocks, BluetoothConnection connection, int block, byte[] authData)
	{
		this.keyBlocks = keyBlocks;
		this.connection = connection;
		this.block = block;
		this.authData = authData;
	}

	public void doStep()
	{
		byte[] data = new byte[128];

		int i = 0;
		while (true)
		{
			// The write is sent only after all eight slots have been filled.
			if (i >= 8) {
				byte[] flags = new byte[2];
				flags[1] = 0;
				connection.sunfareAPI.SunfareWrite(block, 0, flags, data, authData);
				return;
			}

			// each key block takes a 16-byte slot
			byte[] keyBlock = (byte[])keyBlocks.get(i);
			int k = 0;
			while (k < keyBlock.length)
			{
				data[(k + i * 16)] = keyBlock[k];
				++k;
			}
			++i;
		}
	}
}
