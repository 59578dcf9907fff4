/*
 * Reads the full 128 bytes of the block number given at construction, starting at offset 0,
 * through the manager's connection.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadIndexedBlockStep implements BaseStep
{
	private final MiroTraManager manager;
	private final int block;

	ReadIndexedBlockStep(MiroTraManager miroTraManager, int block)
	{
		manager = miroTraManager;
		this.block = block;
	}

	public void doStep()
	{
		manager.bConn.sunfareAPI.SunfareRead(block, 0, 128);
	}
}
