/*
 * UI handler for MainActivity. Message 0 shows the loading dialog with msg.obj's text, 1 closes
 * it, 7 shows msg.obj as a toast, 8 refreshes hint counts, and the other codes show fixed toasts.
 * Messages 0 and 7 need a non-null obj, because toString is called on it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

class MainMessageHandler extends Handler {
	final MainActivity activity;

	MainMessageHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String msgContent = msg.obj.toString();
			activity.tvMsg.setText(msgContent);
			if (!activity.loadingDialog.isShowing())
				activity.loadingDialog.show();
			// setContentView runs on every message 0, whether or not the dialog was already open.
			activity.loadingDialog.setContentView(activity.contentView);
			break;
		case 1:
			activity.loadingDialog.dismiss();
			break;
		case 2:
			Toast.makeText(activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
			// Besides the toast, a Bluetooth error clears SP_KEY_SYNING. commit writes
			// synchronously on this thread.
			activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
			break;
		case 3:
			Toast.makeText(activity, "没有查询到考勤数据", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(activity, "没有需要更新的钥匙", Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(activity, "同步完成", Toast.LENGTH_LONG).show();
			break;
		case 6:
			Toast.makeText(activity, "正在同步钥匙中", Toast.LENGTH_LONG).show();
			break;
		case 7:
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
			break;
		case 8:
			activity.refreshHintCounts();
			break;
		default:
			break;
		}
	}
}
