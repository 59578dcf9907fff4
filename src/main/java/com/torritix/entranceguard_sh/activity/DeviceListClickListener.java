/*
 * Dialog button handler that hides the device dialog and opens DeviceListActivity for a result.
 * The choice comes back to LoginActivity under request code 0.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DeviceListClickListener implements DialogInterface.OnClickListener {
	final LoginActivity loginActivity;

	DeviceListClickListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		loginActivity.dialog.dismiss();
		Intent listIntent = new Intent(loginActivity, DeviceListActivity.class);
		//有些Activity是多次启动模式，会启动多个相同的Intent，startActivityForResult可以判断是哪一个子Activity返回的结果
		loginActivity.startActivityForResult(listIntent, 0);
	}
}
