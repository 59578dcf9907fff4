/*
 * Handles the last card page reply by appending that page to the shared list and then passing the
 * whole list to the listener. The list holds one byte array per page, in the order the callbacks
 * ran.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData2;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

class FinishCardReadCallback implements BaseCallback
{
	final ParseCardCountCallback parent;
	private final ArrayList cardData;
	private final BaseKeyData2 listener;

	FinishCardReadCallback(ParseCardCountCallback parent, ArrayList cardData, BaseKeyData2 listener)
	{
		this.parent = parent;
		this.cardData = cardData;
		this.listener = listener;
	}

	public void callback(String action, int k, String[] results)
	{
		byte[] data = BLECommon.hexStringToBytes(results[1]);
		cardData.add(data);
		// Appending before calling dataBack means the final page is part of what the listener
		// receives.
		System.out.println("end");
		listener.dataBack(cardData);
	}
}
