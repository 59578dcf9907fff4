/*
 * Reads one page of card records from block index + 20, so page 0 is block 20.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadCardPageStep implements BaseStep
{
	final ParseCardCountCallback parent;
	private final int index;
	private final int count;
	private final MiroTraManager manager;

	ReadCardPageStep(ParseCardCountCallback parent, int index, int count, MiroTraManager manager)
	{
		this.parent = parent;
		this.index = index;
		this.count = count;
		this.manager = manager;
	}

	public void doStep()
	{
		// the last page only holds the remaining 8-byte records
		if (index == (count - 1) / 16) {
			// A full page is 128 bytes, which is 16 records of 8 bytes. For count 40 the last page
			// is index 2 and reads 8 * (39 % 16 + 1) = 64 bytes.
			manager.bConn.sunfareAPI.SunfareRead(index + 20, 0, 8 * ((count - 1) % 16 + 1));
			return;
		}

		manager.bConn.sunfareAPI.SunfareRead(index + 20, 0, 128);
	}
}
