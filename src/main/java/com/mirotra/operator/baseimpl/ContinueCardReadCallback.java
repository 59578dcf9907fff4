/*
 * Handles a non-final card page reply by decoding its hex and appending the bytes to the list it
 * shares with the other page callbacks. It never notifies the listener and leaves delivery to the
 * last-page callback.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

class ContinueCardReadCallback implements BaseCallback
{
	final ParseCardCountCallback parent;
	private final ArrayList cardData;

	ContinueCardReadCallback(ParseCardCountCallback parent, ArrayList cardData)
	{
		this.parent = parent;
		this.cardData = cardData;
	}

	public void callback(String action, int k, String[] results)
	{
		System.out.println("continue");
		byte[] data = BLECommon.hexStringToBytes(results[1]);
		cardData.add(data);
	}
}
