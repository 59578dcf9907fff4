/*
 * Checks the public-key read result. Any status other than "9000" stops the current task, shows an
 * error toast and starts the disconnect-reset task; "9000" does nothing here.
 */
package com.torritix.entranceguard_sh.activity;

import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;

class PublicKeyCallback2 implements BaseCallback {

	final ModifyePwActivity activity;

	PublicKeyCallback2(ModifyePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String commandName, int ret, String[] strRet) {
		// A null or empty strRet throws inside the try, and the exception is only logged.
		try {
			if (!"9000".equals(strRet[0])) {
				activity.simManager.stopTask();// 结束任务
				Toast.makeText(activity, "取公钥错误", Toast.LENGTH_SHORT).show();
				activity.simManager.doTask(activity.simManager
						.getDisconnectResetTask());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
