package com.torritix.host.push;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.RuntimeEnvironment;

/**
 * STAND-IN for the push service (a host service, not rebuilt). It delivers a message a test hands
 * it to the app as the push SDK does: a broadcast on the push action, for the app's package and
 * category, with the message's extra fields (a JSON text) and a notification id. notify is a
 * notification arriving, open is the user tapping it.
 */
public class PushServer {
	private static int nextId = 1;

	public static void notify(String extras) {
		deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
	}

	public static void open(String extras) {
		deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
	}

	private static void deliver(String action, String extras) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(action);
		intent.addCategory(app.getPackageName());
		intent.setPackage(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, nextId++);
		app.sendBroadcast(intent);
	}
}
