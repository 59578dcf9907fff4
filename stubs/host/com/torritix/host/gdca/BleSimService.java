package com.torritix.host.gdca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.branerio.mmp.service.IBLESimService;

import org.robolectric.Robolectric;

/**
 * Stand-in for the GDCA BLE-SIM service that the outside app com.branerio.mmp exports (action
 * "com.branerio.mmp.service.IBLESimService"). Plain: it keeps the initialise/connect state and
 * reports 0x9000 or 0xE001 with a message; no card stands behind it, so every APDU sent through
 * Transmit is answered 0x6D00 (instruction not supported) with no data. install() makes
 * GDCAServiceUtil's bindService reach it under Robolectric.
 */
public class BleSimService extends Service {
	private boolean initialized;
	private String device;
	private int errCode = 0x9000;
	private String errMessage = "";

	public static void install(Application app) {
		Intent intent = new Intent(IBLESimService.class.getName()).setPackage("com.branerio.mmp");
		BleSimService service = Robolectric.setupService(BleSimService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.branerio.mmp", BleSimService.class.getName()), service.onBind(intent));
	}

	private int status(int code, String message) {
		errCode = code;
		errMessage = message;
		return code;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IBLESimService.Stub() {
			public int Initialize() {
				initialized = true;
				return status(0x9000, "");
			}

			public int Connect(String devName, String password) {
				if (!initialized)
					return status(0xE001, "未初始化");
				device = devName;
				return status(0x9000, "");
			}

			public int Finalize() {
				initialized = false;
				device = null;
				return status(0x9000, "");
			}

			public int GetErrCode() {
				return errCode;
			}

			public String GetErrMessage() {
				return errMessage;
			}

			public byte[] Transmit(byte[] data, int[] head, int offset, int length) {
				if (device == null)
					status(0xE001, "设备未连接");
				else
					status(0x6D00, "");
				return null;
			}
		};
	}
}
