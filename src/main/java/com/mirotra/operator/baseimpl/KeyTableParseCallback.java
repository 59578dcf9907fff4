/*
 * Parses a 120-byte key table reply made of 30 four-byte slots, turning each occupied slot into a
 * Key with its id bytes and slot number. A reply of any other length reports null to the listener
 * and stops the task.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.Key;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

class KeyTableParseCallback implements BaseCallback
{
	private final BaseKeyData listener;
	private final MiroTraManager manager;

	KeyTableParseCallback(BaseKeyData listener, MiroTraManager miroTraManager)
	{
		this.listener = listener;
		manager = miroTraManager;
	}

	public void callback(String action, int k, String[] strings)
	{
		ArrayList keyList = new ArrayList();
		byte[] keyBytes = BLECommon.hexStringToBytes(strings[1]);

		// Requiring exactly 120 bytes keeps every four-byte read inside the array. It matches the
		// length that ReadKeyTableStep requests.
		if (keyBytes.length != 120)
		{
			listener.dataBack(null);
			manager.stopTask();
			return;
		}

		int i = 0;
		while (true)
		{
			if (i >= keyBytes.length)
			{
				listener.dataBack(keyList);
				return;
			}
			// an all-zero entry is an empty slot
			if ((keyBytes[i] != 0) || (keyBytes[(i + 1)] != 0) || (keyBytes[(i + 2)] != 0) || (keyBytes[(i + 3)] != 0))
			{
				Key key = new Key();
				key.id = new byte[]{keyBytes[i], keyBytes[(i + 1)], keyBytes[(i + 2)], keyBytes[(i + 3)]};
				// The slot number is the byte offset divided by 4, and skipped slots still count.
				// Bytes 8 to 11 get position 2 even when slots 0 and 1 were empty.
				key.position = (i / 4);
				keyList.add(key);
			}
			i += 4;
		}
	}
}
