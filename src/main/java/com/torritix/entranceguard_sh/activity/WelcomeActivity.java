/*
 * Splash screen that decides where the app starts. onCreate initialises JPush, registers the
 * stored-profile keys and makes sure Bluetooth is on; checkLoginState then goes to MainActivity
 * when both the shared and the private stored data exist, and to LoginActivity otherwise. Every
 * move goes through handler, which starts the next activity and finishes this one.
 * connectSavedDevice and connectAndVerify start a Bluetooth connect-and-verify task against the
 * saved device, with an 8-second fallback to login.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.manager.MiroTraManager;

import java.util.ArrayList;
import java.util.HashMap;

public class WelcomeActivity extends Activity {

	MiroTraManager simManager;

	/**
	 * These what codes share handler with TO_LOGINACTIVITY and TO_MAINACTIVITY, so all four values
	 * must stay distinct; both timeouts lead to LoginActivity.
	 */
	private static final int CASIM_CONNECT_TIMEOUT = 2;
	private static final int CASIM_VERIFY_TIMEOUT = 3;
	private boolean isDataExist;
	private boolean isPrivateDataExist;

	private static final int TO_LOGINACTIVITY = 0;
	private static final int TO_MAINACTIVITY = 1;

	Button enterButton = null;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TO_LOGINACTIVITY:
				Intent loginIntent = new Intent(WelcomeActivity.this,
						LoginActivity.class);
				startActivity(loginIntent);
				// Finishing right after startActivity removes the splash from the back stack.
				WelcomeActivity.this.finish();
				break;

			case TO_MAINACTIVITY:
				Intent homepageIntent = new Intent(WelcomeActivity.this,
						MainActivity.class);
				startActivity(homepageIntent);
				WelcomeActivity.this.finish();
				break;
			case CASIM_CONNECT_TIMEOUT:
				Intent toLoginTime = new Intent(WelcomeActivity.this,
						LoginActivity.class);
				startActivity(toLoginTime);
				WelcomeActivity.this.finish();
				break;
			case CASIM_VERIFY_TIMEOUT:
				Intent toLoginVerifyTime = new Intent(WelcomeActivity.this,
						LoginActivity.class);
				startActivity(toLoginVerifyTime);
				WelcomeActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	final void checkLoginState() {
		isDataExist = EntranceGuardFileUtil.isDataExist(getApplicationContext());
		isPrivateDataExist = EntranceGuardFileUtil
				.isPrivateDataExist(getApplicationContext());

		simManager = MiroTraManager.getInstance(getApplicationContext(), true);
		MiroTraManager.setWatch(true);


		if (isDataExist && isPrivateDataExist) {
			// With stored data and Bluetooth on, MainActivity opens after 1.5 s. Otherwise
			// Bluetooth is switched on, which completes asynchronously, and WelcomeTaskRunnable
			// runs 3 s later.
			if (simManager.bConn.mBtAdapter.getState() == BluetoothAdapter.STATE_ON) {
				enterMainWithDelay();
			} else {
				simManager.bConn.mBtAdapter.enable();
				handler.postDelayed(new WelcomeTaskRunnable(this), 3000);
			}
		} else {
			if (simManager.bConn.mBtAdapter.getState() != BluetoothAdapter.STATE_ON) {
				simManager.bConn.mBtAdapter.enable();
			}
			// Without stored data the user goes to login after 2 s; Bluetooth is only switched on
			// along the way.
			handler.sendEmptyMessageDelayed(TO_LOGINACTIVITY, 2000);
		}
	}

	final void connectAndVerify(String address, String verify_code) {
		// Unless this message is removed before it fires, the user is sent to login 8 s after the
		// attempt starts.
		handler.sendEmptyMessageDelayed(CASIM_CONNECT_TIMEOUT, 8000);

		ArrayList listeners = new ArrayList();

		// ConnectVerifyCallback is given the listener list it belongs to.
		listeners.add(new ConnectVerifyCallback(this, address, verify_code, listeners));

		ResetDoneCallback s2xmll = new ResetDoneCallback(this);
		listeners.add(s2xmll);

		simManager.doTask(simManager.getConnectVerifyTask(getApplicationContext(),
				address, verify_code, listeners));

	}

	final void enterMainWithDelay() {
		// The wait runs off the main thread. The message goes to handler, created on the main
		// thread, so startActivity runs there; an interrupt only cuts the wait short.
		new Thread() {
			public void run() {
				try {
					sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(TO_MAINACTIVITY);
			}
		}.start();
	}

	final void connectSavedDevice() {
		// Reads address, verify_code and cardno from the stored Bluetooth data; cardno becomes the
		// JPush alias, with no tags.
		HashMap bluetoothInfo = EntranceGuardFileUtil.readBluetoothData();
		String address = (String) bluetoothInfo.get("address");
		String code = (String) bluetoothInfo.get("verify_code");
		JPushInterface.setAliasAndTags(this, (String) bluetoothInfo.get("cardno"), null, null);
		connectAndVerify(address, code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guider_ad);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		ArrayList keyset = new ArrayList();
		keyset.add(EntranceGuardFileUtil.SESSIONID);
		keyset.add(EntranceGuardFileUtil.RANDNUM);
		keyset.add(EntranceGuardFileUtil.CASIMID);
		keyset.add(EntranceGuardFileUtil.STAFFID);
		keyset.add(EntranceGuardFileUtil.STAFFNAME);
		keyset.add(EntranceGuardFileUtil.STAFFSEX);
		keyset.add(EntranceGuardFileUtil.STAFFTELNO);
		keyset.add(EntranceGuardFileUtil.DEPARTID);
		keyset.add(EntranceGuardFileUtil.DEPARTNAME);
		keyset.add(EntranceGuardFileUtil.COMPANYNAME);
		keyset.add(EntranceGuardFileUtil.COMPANYID);
		keyset.add(EntranceGuardFileUtil.STAFFPIC);
		keyset.add(EntranceGuardFileUtil.JOBTITLE);

		// Registered before checkLoginState below reads any stored data.
		EntranceGuardFileUtil.setKEYS(keyset);

		BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		// If Bluetooth is already on, the check runs at once. Otherwise enable is requested, a
		// toast is shown and WelcomeDelayThread takes over; if enable throws, only the trace is
		// printed and no thread is started.
		if (mBtAdapter.getState() == BluetoothAdapter.STATE_ON) {
			checkLoginState();
		} else {
			try {
				mBtAdapter.enable();
				Toast.makeText(WelcomeActivity.this, "检测到蓝牙未开启", Toast.LENGTH_LONG).show();
				new WelcomeDelayThread(this).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
