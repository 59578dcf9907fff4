/*
 * Reads a card record count and, when it lies between 1 and 640, starts a follow-up task that
 * reads the records page by page. Each page gets a ReadCardPageStep and a matching callback. All
 * the callbacks share one list, so the continue callbacks only collect pages and the last-page
 * callback delivers the list to the listener.
 */
package com.mirotra.operator.baseimpl;

import android.content.Context;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData2;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.ByteConvert;

import java.util.ArrayList;

class ParseCardCountCallback implements BaseCallback
{
	private final BaseKeyData2 listener;

	private final MiroTraManager manager;
	private final Context context;

	ParseCardCountCallback(BaseKeyData2 listener, MiroTraManager manager, Context context)
	{
		this.listener = listener;
		this.manager = manager;
		this.context = context;
	}

	public void callback(String cb, int k, String[] strings)
	{
		// bytesToInt2 turns the decoded reply into the count. Out-of-range values report null and
		// return without starting any reads.
		int count = ByteConvert.bytesToInt2(BLECommon.hexStringToBytes(strings[1]));
		System.out.println("刷卡的次数是     " + count);
		if ((count <= 0) || (count > 640))
		{
			listener.dataBack(null);
			return;
		}

		// one read step per page of 16 records
		ArrayList readSteps = new ArrayList();
		// Pages hold 16 records, so there are (count - 1) / 16 + 1 of them: count 40 gives 3
		// pages, count 16 gives 1, and the cap of 640 gives 40.
		for (int i = 0; i <= (count - 1) / 16; i++) {
			ReadCardPageStep aStep = new ReadCardPageStep(this, i, count, manager);
			readSteps.add(aStep);
		}
		ArrayList cardData = new ArrayList();
		ArrayList callbacks = new ArrayList();
		for (int i = 0; i < readSteps.size(); i++)
		{
			// Only the callback at the last index is a FinishCardReadCallback, and the callback
			// list stays the same length as readSteps.
			if (i == -1 + readSteps.size())
			{
				FinishCardReadCallback aCallback = new FinishCardReadCallback(this, cardData, listener);
				callbacks.add(aCallback);
			}
			else
			{
				ContinueCardReadCallback aCallback = new ContinueCardReadCallback(this, cardData);
				callbacks.add(aCallback);
			}
		}
		// The new task is handed to the manager to run instead of being run here.
		Task aTask = new Task(context, false, readSteps, callbacks);
		manager.doTask(aTask);
	}
}
