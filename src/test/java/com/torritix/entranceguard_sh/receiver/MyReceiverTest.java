package com.torritix.entranceguard_sh.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.push.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes handed to the push stand-in reach MyReceiver through the manifest's push actions. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aNotificationOfTypeOneIsPassedOnAsTheNewRecordBroadcast() {
		PushServer.notify("{\"type\":\"1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		boolean passedOn = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			passedOn |= "com.torritix.ca_entranceguard.notifydoprget".equals(sent.getAction());
		assertTrue(passedOn);
	}

	@Test
	public void openingAnOrderNotificationLowersTheUnreadCountAndOpensTheOrder() {
		SharedPreferences sp = app.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE);
		sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 2).commit();
		PushServer.open("{\"type\":\"1\",\"txt\":{\"orderid\":\"77\"}}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.torritix.entranceguard_sh.activity.AuthorizeConfirmActicity", started.getComponent().getClassName());
		assertEquals("77", started.getStringExtra("orderid"));
		assertEquals(1, sp.getInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 0));
	}
}
