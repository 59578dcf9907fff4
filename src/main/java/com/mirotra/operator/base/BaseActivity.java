/*
 * Activity base that ties each screen to the application-wide MiroTraManager and, on every resume
 * while the manager's connection reports no link, broadcasts ACTION_CHANGE_MODE.
 */
package com.mirotra.operator.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.GlobalConfig;

/**
 * Base for screens that track the shared MiroTraManager: registered in onCreate, unregistered in
 * onDestroy.
 */
public class BaseActivity extends Activity {
	
	/**
	 * Null until onCreate runs; registration, unregistration and onResume all dereference it, so
	 * they rely on onCreate having run first.
	 */
	protected MiroTraManager manager;

	protected void registerToManager() {
		manager.registeActivity(this);
	}

	protected void unregisterFromManager() {

		manager.unregisteActivity(this);
	}

	public void bluetoothReturn(Intent intentData) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Passes the application context, so the manager receives no reference to this activity
		// through this call.
		manager = MiroTraManager.getInstance(this.getApplicationContext(),true);
		registerToManager();
	}

	// 重载Activity中onDestroy()方法
	@Override
	protected void onDestroy() {

		super.onDestroy();
		unregisterFromManager();
	}
	
	@Override
	protected void onResume(){
		
		super.onResume();
		// Only a disconnected state sends the broadcast; a connected link resumes silently.
		if(!manager.bConn.isConnect){
			Log.i("发送常驻接受的广播", "ACTION_CHANGE_MODE");
			this.sendBroadcast(new Intent(GlobalConfig.ACTION_CHANGE_MODE));
		}
	}
	
}
