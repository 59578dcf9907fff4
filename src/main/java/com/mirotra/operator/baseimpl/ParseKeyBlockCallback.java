/*
 * Parses a 128-byte block reply into 32 four-byte entries. Every entry is appended to one list,
 * and each non-empty one is added to another list together with its running position. Positions
 * come from the static TaskFactory.keyPosition, which grows by one per entry, so numbering carries
 * across replies. The footer value is taken afterwards.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.ByteConvert;

import java.util.ArrayList;

class ParseKeyBlockCallback implements BaseCallback
{
	private final ArrayList entries;
	private final ArrayList newKeys;

	ParseKeyBlockCallback(ArrayList entries, ArrayList newKeys)
	{
		this.entries = entries;
		this.newKeys = newKeys;
	}

	public void callback(String action, int k, String[] results)
	{
		byte[] data = BLECommon.hexStringToBytes(results[1]);
		// Null or short replies leave both lists, keyPosition and footerValue unchanged.
		if (data == null || data.length < 128)
			return;
		int j = 0;
		while (true)
		{
			if (j >= 128) {
				// The footer comes from bytes 120 to 123, which is the 31st entry rather than the
				// last. It is set only once the loop has finished.
				TaskFactory.footerValue = ByteConvert.bytesToInt2(new byte[]{data[120], data[121], data[122], data[123]});
				return;
			}
			byte[] keyId = new byte[]{data[j], data[(j + 1)], data[(j + 2)], data[(j + 3)]};
			entries.add(keyId);
			// an all-0xFF entry is an empty slot
			if ((data[j] != -1) || (data[(j + 1)] != -1) || (data[(j + 2)] != -1) || (data[(j + 3)] != -1))
				newKeys.add(new TaskFactory.NewKey(keyId, TaskFactory.keyPosition));
			// The counter advances for empty slots too, so positions count slots, not keys.
			TaskFactory.keyPosition++;
			j += 4;
		}
	}
}
