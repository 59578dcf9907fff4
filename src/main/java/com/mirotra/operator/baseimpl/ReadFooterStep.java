/*
 * Reads the 4 bytes at offset 120 of block 0 through the manager's connection.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadFooterStep implements BaseStep
{
	private final MiroTraManager manager;

	ReadFooterStep(MiroTraManager miroTraManager)
	{
		manager = miroTraManager;
	}

	public void doStep()
	{
		manager.bConn.sunfareAPI.SunfareRead(0, 120, 4);
	}
}
