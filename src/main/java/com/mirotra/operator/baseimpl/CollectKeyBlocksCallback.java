/*
 * Splits each 128-byte block reply into 32 four-byte entries and appends them to a shared list.
 * Instances that share the list build it up across replies, and only the one built with blockIndex
 * 4 hands the entries and keys to the listener.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData3;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

class CollectKeyBlocksCallback implements BaseCallback
{
	private final ArrayList entries;
	private final int blockIndex;
	private final BaseKeyData3 listener;
	private final ArrayList keys;

	CollectKeyBlocksCallback(ArrayList entries, int blockIndex, BaseKeyData3 listener, ArrayList keys)
	{
		this.entries = entries;
		this.blockIndex = blockIndex;
		this.listener = listener;
		this.keys = keys;
	}

	public void callback(String action, int k, String[] results)
	{
		byte[] data = BLECommon.hexStringToBytes(results[1]);
		// Offsets 0, 4, … 124 are read, so the decoded reply must hold at least 128 bytes. The
		// blockIndex 4 instance delivers only after adding its own 32 entries.
		for (int i = 0;; i += 4)
		{
			if (i >= 128)
			{
				// the last block delivers the collected data
				if (blockIndex == 4) {
					listener.dataBack(entries, keys);
					return;
				}
				break;
			}
			entries.add(new byte[]{data[i], data[(i + 1)], data[(i + 2)], data[(i + 3)]});
		}
	}
}
