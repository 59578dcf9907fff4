/*
 * Handles the result of a card command. Status "9000" in strRet[0] counts as success; if strRet[1]
 * then contains "设备断开", it shows a toast and stops the task. Any other status reports a wrong
 * password, stops the task and starts the disconnect-reset task.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;
import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;

class ModifyPwSecurityCallback implements BaseCallback {

	final ModifyePwActivity activity;

	ModifyPwSecurityCallback(ModifyePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String commandName, int ret, String[] strRet) {
		for (int i = 0; i < strRet.length; i++) {
			Log.i("msg", "strRet == " + strRet[i] + "\n");
		}
		// When strRet[0] is "9000", strRet needs at least two entries, and a shorter array throws.
		if ("9000".equals(strRet[0])) {
			if (strRet[1].contains("设备断开")) {// 设备断开
				Log.i("msg", "设备断开");
				Toast.makeText(activity, "设备断开", Toast.LENGTH_SHORT).show();
				activity.simManager.stopTask();
			}
		} else {
			Toast.makeText(activity, "安全域密码错误", Toast.LENGTH_SHORT).show();
			// The task is stopped before the disconnect-reset task is started.
			activity.simManager.stopTask();// 结束任务
			activity.simManager.doTask(activity.simManager
					.getDisconnectResetTask());
		}
	}
}
