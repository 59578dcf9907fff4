/*
 * Drives the visitor-approval screen under Robolectric against the local backend. Each test starts
 * the app stack and logs in, opens the screen with an order id the way a push intent would, and
 * then waits on what the screen shows. One test checks that an order already decided hides both
 * the approve button and the right-hand action. The other stops the backend and checks that a
 * failed load and a failed approval are each reported by toast while the screen stays open.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The visitor screen's rules: a decided order, an unreachable backend. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeConfirmActicityTest {

	@Before
	public void setUp() throws Exception {
		AppStart.up();
		AppStart.loggedIn();
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	/** Opens an order as a push does. */
	private static AuthorizeConfirmActicity open(String orderid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizeConfirmActicity.class);
		intent.putExtra("orderid", orderid);
		// setup() takes the activity through create, start and resume, so its order request has
		// already gone out when this returns.
		return Robolectric.buildActivity(AuthorizeConfirmActicity.class, intent).setup().get();
	}

	private static String text(AuthorizeConfirmActicity order, int id) {
		return ((TextView) order.findViewById(id)).getText().toString();
	}

	@Test
	public void aDecidedOrderOffersNoApprovalOrRefusal() throws Exception {
		AuthorizeConfirmActicity order = open("2");
		// The visitor's name appearing shows that the order's details have loaded; only after that
		// do the buttons' visibilities reflect the order's state.
		AppStart.await(() -> "赵敏".equals(text(order, R.id.auth_tv_name)));
		assertEquals(View.INVISIBLE, order.findViewById(R.id.btn_auth_confirm).getVisibility());
		assertEquals(View.INVISIBLE, order.right_info.getVisibility());
	}

	@Test
	public void anUnreachableBackendIsToldAndTheOrderStaysOpen() throws Exception {
		BackendServer.stop();
		AuthorizeConfirmActicity order = open("1");
		// The load failure ("server data error") comes first; the later approve click must raise
		// its own "request failed" toast and leave the screen open.
		AppStart.await(() -> "服务器数据出错".equals(ShadowToast.getTextOfLatestToast()));
		order.findViewById(R.id.btn_auth_confirm).performClick();
		AppStart.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
	}
}
