/*
 * Reads the first 120 bytes of block 1, the exact length KeyTableParseCallback accepts as a key
 * table.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadKeyTableStep implements BaseStep
{
	private final MiroTraManager manager;

	ReadKeyTableStep(MiroTraManager miroTraManager)
	{
		manager = miroTraManager;
	}

	@Override
	public void doStep()
	{
		manager.bConn.sunfareAPI.SunfareRead(1, 0, 120);
	}
}
