/*
 * On a result whose status is "1000", stops the running task and then starts the manager's
 * disconnect-reset task; any other status is ignored.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.manager.MiroTraManager;

class ResetOnOkCallback implements BaseCallback
{
	private final MiroTraManager manager;

	ResetOnOkCallback(MiroTraManager miroTraManager)
	{
		manager = miroTraManager;
	}

	@Override
	public void callback(String s, int i, String[] strings)
	{
		if ("1000".equals(strings[0])) {
			manager.stopTask();
			manager.doTask(manager.getDisconnectResetTask());
		}
	}
}
