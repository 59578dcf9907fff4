/*
 * Moves a Task forward one step per broadcast. A data broadcast goes to the callback paired with
 * the current step, and then either the next step runs or the task finishes. An error broadcast
 * shows a toast, reports failure to the first callback and finishes the task.
 */
package com.mirotra.operator.baseimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.GlobalConfig;

class TaskResultReceiver extends BroadcastReceiver {

	final Task task;

	TaskResultReceiver(Task task) {
		this.task = task;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		task.isAvable = false;

		String action = intent.getAction();
		if (action != null && action.equals(GlobalConfig.ACTION_RECEIVE_DATA)) {
			task.simState = 2;
			String[] receivedData = intent
					.getStringArrayExtra("receiveData");
			Log.i("msg", "steps工作中-----" + task.stepIndex + "------"
					+ receivedData[0]);
			((BaseCallback) task.callbacks.get(task.stepIndex)).callback(
					action, task.stepIndex, receivedData);
			// Incremented after the callback, so the callback gets the index of the step that
			// replied; the next step runs only after the callback returns.
			task.stepIndex++;
			if (task.stepIndex < task.setpCount)
				task.execute();
			else {
				Log.i("msg", "taskFinish");
				task.taskFinish(context);
			}
		}

		if (action != null && action.equals(GlobalConfig.ACTION_RECEIVE_ERROR)) {
			Toast.makeText(context, "蓝牙数据发送失败", Toast.LENGTH_LONG).show();
			// Whichever step failed, the error goes to callback 0, with status "1000" in result[0]
			// and a message in result[1].
			if (task.callbacks != null && task.callbacks.get(0) != null) {
				((BaseCallback) task.callbacks.get(0)).callback(
						action, task.stepIndex,
						new String[] { "1000", "数据发送失败" });
			}
			task.taskFinish(context);
		}
	}

}
