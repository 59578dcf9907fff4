/*
 * Drives one payment end to end. The order is serialised with BaseHelper.toJSONString and handed
 * to MobileSecurePayer.pay together with a main-looper handler and message code 5. The test then
 * pumps the main looper until the handler has captured a reply string. That reply is parsed back
 * into JSON and must echo the order number. The two tests differ only in whether
 * PayPlugin.setPaid(true) ran first, which decides whether ret_code is 0000.
 */
package com.torritix.entranceguard_sh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torritix.entranceguard_sh.base.BaseHelper;
import com.torritix.entranceguard_sh.entity.PayInfor;
import com.torritix.host.pay.PayPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A payment as TelChargeHandler and FlowPayHandler make it: the order's JSON goes through
 * MobileSecurePayer to the payment plugin stand-in, whose reply comes back on the handler.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileSecurePayerTest {
	/**
	 * Filled in by the handler. The values -1 and null mean no message has arrived yet, and the
	 * wait loop stops as soon as answer is non-null.
	 */
	private int what = -1;
	private Object answer;

	@Before
	public void installPlugin() {
		// Runs before each test, so the plugin is installed ahead of every pay() call.
		PayPlugin.install();
	}

	private JSONObject pay() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what = msg.what;
				answer = msg.obj;
			}
		};
		PayInfor order = new PayInfor("201408000000001", "RSA", "c2ln", "101001", "FP20150610001",
				"20150610120000", "流量包", "1G", "15.00", "http://door-api.example/notify", "10080", "{}", "u1");
		assertTrue(new MobileSecurePayer().pay(BaseHelper.toJSONString(order), handler, 5, activity, false));
		// Waits up to 500 rounds of 10 ms, about five seconds. Each round runs the main looper's
		// queued messages so the handler can fire, then sleeps so work on other threads can post
		// its reply.
		for (int i = 0; i < 500 && answer == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The reply must come back under 5, the message code given to pay().
		assertEquals(5, what);
		JSONObject reply = BaseHelper.string2JSON((String) answer);
		assertEquals("FP20150610001", reply.optString("no_order"));
		return reply;
	}

	@Test
	public void aPaymentComesBackUnpaid() throws Exception {
		assertNotEquals("0000", pay().optString("ret_code"));
	}

	@Test
	public void aPaymentComesBackPaidWhenTheTestSetsThePluginToPay() throws Exception {
		PayPlugin.setPaid(true);
		assertEquals("0000", pay().optString("ret_code"));
	}
}
