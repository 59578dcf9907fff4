/*
 * Sends a sunfare select for TaskFactory.sunfare12 over whatever connection manager.bConn holds at
 * call time.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class SelectManagerSunfareStep implements BaseStep
{
	private final MiroTraManager manager;

	SelectManagerSunfareStep(MiroTraManager miroTraManager)
	{
		manager = miroTraManager;
	}

	@Override
	public void doStep()
	{
		manager.bConn.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
	}
}
