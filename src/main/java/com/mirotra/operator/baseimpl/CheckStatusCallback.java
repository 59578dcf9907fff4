/*
 * Checks a step result by its status: any first result other than "9000" reports null to the
 * listener and stops the running task, and "9000" passes silently.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData2;
import com.mirotra.operator.manager.MiroTraManager;

class CheckStatusCallback implements BaseCallback
{
	private final BaseKeyData2 listener;
	private final MiroTraManager manager;

	CheckStatusCallback(BaseKeyData2 listener, MiroTraManager manager)
	{
		this.listener = listener;
		this.manager = manager;
	}

	public void callback(String s, int i, String[] strings)
	{
		// Because the literal is on the left, a null status counts as a failure instead of
		// throwing.
		if (!"9000".equals(strings[0]))
		{
			listener.dataBack(null);
			manager.stopTask();
		}
	}
}
