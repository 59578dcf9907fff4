package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * STAND-IN for the push SDK's client API (JPush), which no registry serves: only the members and
 * intent names the app uses. The SDK's push service and its connection to the push server are not
 * rebuilt, so init, the debug switch and the resume/pause statistics do nothing; under the tests,
 * stubs/host's push stand-in sends the push intents below to the app's receiver.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** The notification's extra fields, a JSON text. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	/** The notification's id, an int. */
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** The alias and tags are taken as set (result code 0); the callback may be null. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// The callback runs at once on the caller's thread with 0, unlike the real SDK, which
		// answers asynchronously once its server replies.
		if (callback != null)
			callback.gotResult(0, alias, tags);
	}
}
