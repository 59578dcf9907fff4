/*
 * Waits 10 seconds and then, if the runner's task is still marked available, reports a receive
 * error with status "2000" to its first callback and sets setpCount to -1.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.GlobalConfig;

class ResponseTimeoutThread extends Thread
{
	final TaskRunner runner;

	ResponseTimeoutThread(TaskRunner taskRunner)
	{
		runner = taskRunner;
	}

	public void run()
	{
		try {
			sleep(10000L);

			if (runner.task.isAvable) {
				if (runner.task.callbacks != null)
					((BaseCallback)runner.task.callbacks.get(0)).callback(GlobalConfig.ACTION_RECEIVE_ERROR, 0, new String[]{"2000", "蓝牙没反应"});

				runner.task.setpCount = -1;
			}

			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
