/*
 * Feeds pushes to the app through PushServer and checks what follows: notify delivers a push
 * untapped, while open acts as if its notification were tapped. The first test needs the started,
 * logged-in app, so it can watch the main screen's badge and the order screen. The second runs
 * without AppStart.up and checks only which activity starts or which toast shows. tearDown calls
 * AppStart.down after both.
 */
package com.torritix.entranceguard_sh.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.AuthorizeConfirmActicity;
import com.torritix.entranceguard_sh.activity.AuthorizeEntranceActivity;
import com.torritix.entranceguard_sh.activity.MainActivity;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.push.PushServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pushes handed to the push stand-in, with the app started and on its main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	@After
	public void tearDown() {
		AppStart.down();
	}

	@Test
	public void aPushedOrderShowsOnTheBadgeAndOpeningItShowsTheVisitorToRefuse() throws Exception {
		BackendServer backend = AppStart.up();
		AppStart.loggedIn();
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);

		// A type 1 push raises the main screen's badge to 1; it arrives asynchronously, hence the
		// await.
		PushServer.notify("{\"type\":\"1\"}");
		TextView badge = (TextView) main.findViewById(R.id.manager_notify_hint);
		AppStart.await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

		// Opening a type 1 push that carries an orderid starts the order screen for that order.
		PushServer.open("{\"type\":\"1\",\"txt\":{\"orderid\":\"1\"}}");
		AuthorizeConfirmActicity order = AppStart.next(AuthorizeConfirmActicity.class);
		// Opening the push must reset the stored notification count to 0; the default of -1 makes
		// a missing key fail.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(EntranceGuardFileUtil.SP_NAME,
				Context.MODE_PRIVATE).getInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, -1));
		AppStart.await(() -> "李娜".equals(((TextView) order.findViewById(R.id.auth_tv_name)).getText().toString()));
		assertEquals("13800000002", ((TextView) order.findViewById(R.id.tv_phone)).getText().toString());

		// right_info refuses the order; the screen finishes once the backend answers, after which
		// the store holds status 3 for order 1.
		order.right_info.performClick();
		AppStart.await(order::isFinishing);
		assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", backend.store().find("orders", "orderid", "1").get("status").getAsString());
	}

	@Test
	public void theOtherPushTypesOpenTheDoorKeysOrTellOfARefusal() {
		PushServer.open("{\"type\":\"0\"}");
		// Idling the main looper runs the work the push posted, so the started activity is
		// recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AuthorizeEntranceActivity.class.getName(), started.getComponent().getClassName());
		// A type 3 push is checked by its toast alone.
		PushServer.open("{\"type\":\"3\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("授权被拒绝", ShadowToast.getTextOfLatestToast());
	}
}
