/*
 * Runs BankCardPayTask once with a fixed session, user and card, and records which result hook
 * fires. The anonymous subclass overrides the hooks so the path taken is visible. onResultWithCode
 * must receive a failing result with code 1005. Neither onResult nor the callback's onPayResult
 * may run, which got[2] staying null shows.
 */
package com.zenbevio.secure.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayCallback;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.model.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A bank-card sign-pay task against the billing stand-in comes back unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BankCardPayTaskTest {

	@Test
	public void signPayComesBackUnpaid() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final UserSession session = new UserSession();
		session.token = "T-1";
		final UserInfo info = new UserInfo();
		info.userId = "u1";
		info.payProduct = "0";
		info.idType = "0";
		BankCard card = new BankCard();
		card.cardType = "0";
		card.cardNo = "6222000011112222";
		// got[0] and got[1] hold the result and code from onResultWithCode, and got[2] is written
		// by either of the other two result paths.
		final Object[] got = new Object[3];
		PayCallback callback = new PayCallback() {
			public UserSession getUserSession() {
				return session;
			}

			public UserInfo getUserInfo() {
				return info;
			}

			public void onPayResult(PayResult result) {
				got[2] = result;
			}
		};
		BankCardPayTask task = new BankCardPayTask(activity, callback, card, "正在支付") {
			public void onProcessing() {
			}

			public void onResult(PayResult result) {
				got[2] = result;
			}

			public void onResultWithCode(PayResult result, String code) {
				got[0] = result;
				got[1] = code;
			}

			public void onPasswordInput(String message) {
			}

			public void onWaitForQuery(JSONObject result) {
			}
		};
		task.execute(new String[] { "0", "123456", "", "0" });
		// Blocks until the background work is done. Idling the main looper then runs whatever the
		// task posted there, so the hooks have fired before the asserts.
		task.get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1005", got[1]);
		// The result's toString must itself be JSON whose ret_code matches the code passed
		// alongside it.
		JSONObject result = new JSONObject(got[0].toString());
		assertEquals("1005", result.getString("ret_code"));
		assertEquals("FAILURE", result.getString("result_pay"));
		assertNull(got[2]);
	}
}
