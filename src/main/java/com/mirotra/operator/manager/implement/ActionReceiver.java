/*
 * Reacts to the manager's three broadcast actions. A mode change reloads the saved device data,
 * stops the current task and restarts scanning on a ReconnectThread. A return command is handed to
 * every registered BaseActivity. A user stop calls the manager's stop handler when one is set.
 */
package com.mirotra.operator.manager.implement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirotra.operator.base.BaseActivity;
import com.fenrinia.bluetooth43.FileOperation;
import com.fenrinia.bluetooth43.GlobalConfig;

class ActionReceiver extends BroadcastReceiver {

	final MiroTraManagerImpl manager;

	ActionReceiver(MiroTraManagerImpl miroTraManagerImpl) {
		manager = miroTraManagerImpl;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("info",action);
		// 接收并处理接受到的数据
		if (action != null && action.equals(GlobalConfig.ACTION_CHANGE_MODE)) {
			manager.bluetoothData = FileOperation.readBluetoothData();
			final Context context1 = manager.context;
			manager.stopTask();
			// Scanning starts on a separate thread because ReconnectThread first sleeps 1.5
			// seconds, which would otherwise block onReceive.
			new ReconnectThread(this).start();
		}
		if (action != null
				&& action.equals(GlobalConfig.ACTION_ACTIVITY_RETURN_COMMAND)) {
			for (Object object : manager.acts) {
				if (object instanceof BaseActivity) {
					((BaseActivity) object).bluetoothReturn(intent);
				}
			}

		}
		if(action != null && action.equals(GlobalConfig.ACTION_USER_STOPBLE) && manager.doStopBLE!=null){
				manager.doStopBLE.doStopBLE();
		}
	}

}
