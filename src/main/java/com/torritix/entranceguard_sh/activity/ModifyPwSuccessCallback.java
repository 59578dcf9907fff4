/*
 * Sends message 1 to the activity handler whatever the command name, return code or result strings
 * are, so the command's outcome is not checked here.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class ModifyPwSuccessCallback implements BaseCallback {

	final ModifyePwActivity activity;

	ModifyPwSuccessCallback(ModifyePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String commandName, int ret, String[] strRet) {
		activity.handler.sendEmptyMessage(1);// 安全域密码修改成功
	}
}
