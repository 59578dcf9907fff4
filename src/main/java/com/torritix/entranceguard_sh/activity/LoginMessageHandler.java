/*
 * Maps login-flow message codes to UI actions. Code 0 stops the task, sets command to 1, shows the
 * device dialog and closes the loading dialog. Codes 1 and 2 close the loading dialog, and 2 also
 * reports login failure. Codes 3 to 6 only show toasts, and unknown codes do nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginMessageHandler extends Handler {
	final LoginActivity activity;

	LoginMessageHandler(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.simManager.stopTask();
			activity.command = 1;
			activity.dialog.show();
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "连接不上上次连接的蓝牙,请重新选择CASIM", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.loadingDialog.dismiss();
			break;
		case 2:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(activity, "这张卡没有录入到门禁系统中，不能使用门禁功能", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(activity, "网络不可用，请检查网络", Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(activity, "服务器出错了", Toast.LENGTH_LONG).show();
			break;
		case 6:
			Toast.makeText(activity, "安全域密码错误, \n若连续输入3次错误密码卡将锁定", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
