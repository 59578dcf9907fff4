/*
 * Drives the phone-bill screen end to end. Each test starts the backend through AppStart.up,
 * stores a login, and reaches the screen by clicking the main screen's tile. The backend store is
 * changed before open() so that the screen's first load already sees those bills. Assertions await
 * the asynchronous loads before reading views. Bills live in the store's bills table and payments
 * in payorders, and the helpers look up views in t's window.
 */
package com.torritix.entranceguard_sh.activity;

import static com.torritix.entranceguard_sh.AppStart.await;
import static com.torritix.entranceguard_sh.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.entity.DetailChargeGItem;
import com.torritix.entranceguard_sh.util.TelNumUtil;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.pay.PayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Phone bills of the staff's number (13800000001 in stubs/data): the unpaid ones to pay, six
 * months of history, the hotline; from the main screen's tile.
 */
@RunWith(RobolectricTestRunner.class)
public class TelChargeActivityTest {
	/**
	 * Returned by AppStart.up; its store is read and changed directly, both to seed bills and to
	 * check what a payment recorded.
	 */
	private BackendServer backend;
	/**
	 * Set only by open(); view and text cannot be used before open() has run.
	 */
	private TelChargeActivity t;

	@Before
	public void setUp() throws Exception {
		backend = AppStart.up();
		AppStart.loggedIn();
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	private void open() throws Exception {
		// launch relies on the login stored in setUp, so next finds the main screen rather than
		// the login screen.
		AppStart.launch();
		MainActivity main = next(MainActivity.class);
		main.findViewById(R.id.ly_telSettlement).performClick();
		t = next(TelChargeActivity.class);
	}

	private View view(int id) {
		return t.getWindow().getDecorView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** A bill of the staff's number for month yyyyMM. */
	private void bill(String id, String yearmon, String status, String voice, String amount) {
		// Appends an unpaid or paid bill row for the staff's number. Only the id, month, status,
		// voice over-fee and amount vary; the other detail fees are fixed. The JSON is built by
		// concatenation, so the arguments must not contain quotes. A status of "1" shows as paid
		// and "0" as unpaid, for example bill 601 below.
		backend.store().rows("bills").add(JsonParser.parseString("{\"billid\":\"" + id
				+ "\",\"callno\":\"13800000001\",\"yearmon\":\"" + yearmon + "\",\"amount\":\"" + amount + "\",\"detail\":"
				+ "{\"mon_fixedfee\":\"38.00\",\"voice_overfee\":\"" + voice + "\",\"surf_overfee\":\"5.00\","
				+ "\"sms_fee\":\"3.00\",\"discount_amount\":\"-2.00\",\"other\":\"0.00\"},\"status\":\"" + status
				+ "\",\"create_time\":\"\",\"oper_code\":\"\",\"pay_time\":\"\"}"));
	}

	private String billStatus(String id) {
		// Reads the status straight from the store, so it reports what the backend recorded, not
		// what the screen shows.
		return backend.store().find("bills", "billid", id).get("status").getAsString();
	}

	@Test
	public void theUnpaidBillShowsWithItsAmountAndItsRadioCountsIt() throws Exception {
		open();
		// Bills load asynchronously, so waiting for the amount makes the later reads see the
		// loaded bill. The row keeps the backend's string 58.00, while the sum shows the parsed
		// number 58.0.
		await(() -> "58.00".equals(text(R.id.tv_money_last)));
		assertEquals("02月份", text(R.id.tv_time_month));
		assertEquals("58.0", text(R.id.tv_sum_amount));
		assertEquals("13800000001", text(R.id.tv_telnum));
		assertTrue(view(R.id.btn_pay).isEnabled());
		ImageView photo = (ImageView) view(R.id.iv_personal_logo);
		// the staff's picture from the backend (16 px) in place of the default one (64 px)
		await(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() != 64);

		// The radio row toggles: unticking drops the sum from 58.0 to 0.0, and ticking it again
		// restores 58.0.
		view(R.id.ll_radiobtn2).performClick();
		assertEquals("0.0", text(R.id.tv_sum_amount));
		view(R.id.ll_radiobtn2).performClick();
		assertEquals("58.0", text(R.id.tv_sum_amount));
	}

	@Test
	public void theHistoryShowsTheSelectedMonthsFeesAndASwipeOrTabChangesTheMonth() throws Exception {
		List months = TelNumUtil.getLastSixMonth();
		// Index 1 is removed before index 0 because removing 0 first would shift the second bill
		// down to index 0; this clears the seeded bills so that only 601 and 602 exist.
		backend.store().rows("bills").remove(1);
		backend.store().rows("bills").remove(0);
		// months.get(0) is last month, shown on the sixth tab, and get(1) is the month before it,
		// shown on the fifth tab.
		bill("601", (String) months.get(0), "1", "12.00", "56.00");
		bill("602", (String) months.get(1), "0", "20.00", "64.00");
		open();
		ExpandableListView fees = (ExpandableListView) view(R.id.expandableLv);
		// There is one group per fee in the bill's detail object, six in all, so a count of 6
		// means the first month's detail has loaded.
		await(() -> fees.getExpandableListAdapter().getGroupCount() == 6);
		// the sixth tab, last month, is selected first
		assertEquals(Integer.parseInt(((String) months.get(0)).substring(4)) + "月", text(R.id.tv_month_n6));
		// 56.0 is bill 601's amount of 56.00, shown as a number.
		assertEquals("56.0", text(R.id.tv_monSumPrice));
		assertEquals("已缴费", text(R.id.fee_status));
		ExpandableListAdapter rows = fees.getExpandableListAdapter();
		// Group 1 is voice_overfee, the second key in the detail object, carrying 601's 12.00.
		assertEquals("语音通话费", ((DetailChargeGItem) rows.getGroup(1)).getName());
		assertEquals("12.00", ((DetailChargeGItem) rows.getGroup(1)).getPrice());

		// a swipe to the right goes one month back
		View page = view(R.id.ll_have_data);
		// All four events share one down time at y=200 while x runs from 50 to 400 within 50 ms, a
		// rightward swipe on the data page.
		long t0 = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 50, 200, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 40, MotionEvent.ACTION_MOVE, 350, 200, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, 400, 200, 0));
		assertTrue(view(R.id.iv_month_n5).isSelected());
		assertFalse(view(R.id.iv_month_n6).isSelected());
		// The tab changes at once, but the month's bill loads again, so bill 602's 64.0 is
		// awaited.
		await(() -> "64.0".equals(text(R.id.tv_monSumPrice)));
		assertEquals("未缴费", text(R.id.fee_status));

		// a month without a bill shows the no-data view
		view(R.id.iv_month_n3).performClick();
		// No bill was seeded for the third tab's month, so once its load returns the page swaps to
		// the no-data view.
		await(() -> view(R.id.ll_no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(R.id.ll_have_data).getVisibility());
	}

	@Test
	public void payingABillEndsNotPaidAndTheBillStaysUnpaid() throws Exception {
		open();
		await(() -> "58.00".equals(text(R.id.tv_money_last)));
		// Without PayPlugin.setPaid(true) the payment ends on the cancel dialog.
		view(R.id.btn_pay).performClick();
		await(() -> t.cancelTraceDialog.isShowing());
		JsonObject order = backend.store().rows("payorders").get(0).getAsJsonObject();
		// The order's bills field is a string holding a JSON array of bill ids; bill 501 stays at
		// status 0.
		assertEquals("[501]", order.get("bills").getAsString());
		assertEquals("0", billStatus("501"));
	}

	@Test
	public void payingABillEndsPaidWhenThePluginPays() throws Exception {
		// Set before open so that the payment started by the click reports success.
		PayPlugin.setPaid(true);
		open();
		await(() -> "58.00".equals(text(R.id.tv_money_last)));
		view(R.id.btn_pay).performClick();
		// ShadowDialog keeps earlier dialogs too, so a match must be an AlertDialog that is
		// showing and carries the success message.
		await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
				&& "支付成功，交易状态码：0000".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
		assertFalse(t.cancelTraceDialog.isShowing());
	}

	@Test
	public void withTwoUnpaidBillsOnlyTheTickedOneIsPaid() throws Exception {
		// Adds an unpaid March bill next to the seeded February one; the newer bill takes the
		// first row, so tv_money_last reads 54.00.
		bill("503", "201503", "0", "10.00", "54.00");
		open();
		await(() -> "54.00".equals(text(R.id.tv_money_last)));
		// the newer bill in the first row, the older in the second
		assertEquals("03月份", text(R.id.tv_time_month));
		assertEquals("02月份", text(R.id.tv_time_month2));
		assertEquals("58.00", text(R.id.tv_money_last2));
		// Clicking ll_radiobtn3 leaves only the March bill in the order, as the last payorder
		// shows.
		view(R.id.ll_radiobtn3).performClick();
		view(R.id.btn_pay).performClick();
		await(() -> t.cancelTraceDialog.isShowing());
		JsonArray orders = backend.store().rows("payorders");
		// The order made by this click is the last row of payorders.
		assertEquals("[503]", orders.get(orders.size() - 1).getAsJsonObject().get("bills").getAsString());
	}

	@Test
	public void billsAcrossTheNewYearOfferTheLatestTwoMonths() throws Exception {
		// 201412 and 201501 straddle the new year. Together with the seeded 201502 bill, only
		// January and February are offered, and December's bill is left out.
		bill("503", "201412", "0", "10.00", "40.00");
		bill("504", "201501", "0", "10.00", "54.00");
		open();
		await(() -> "54.00".equals(text(R.id.tv_money_last)));
		assertEquals("01月份", text(R.id.tv_time_month));
		assertEquals("02月份", text(R.id.tv_time_month2));
		assertEquals("58.00", text(R.id.tv_money_last2));
	}

	@Test
	public void withoutBillsNothingCanBePaidAndTheNumberStillShows() throws Exception {
		// Index 1 is removed before index 0 for the same reason as above, which leaves no bills
		// for the number.
		backend.store().rows("bills").remove(1);
		backend.store().rows("bills").remove(0);
		open();
		// The number arrives with the asynchronous load even when no bill does, so waiting for it
		// marks the load as done.
		await(() -> "13800000001".equals(text(R.id.tv_telnum)));
		assertEquals("手机号码：13800000001", text(R.id.tv_phoneNum));
		assertEquals(View.VISIBLE, view(R.id.ll_no_bill).getVisibility());
		assertEquals(View.GONE, view(R.id.ll_have_bill).getVisibility());
		// With no bill, the pay button is disabled.
		assertFalse(view(R.id.btn_pay).isEnabled());
		assertEquals(View.VISIBLE, view(R.id.ll_no_data).getVisibility());
	}

	@Test
	public void theHotlineDials() throws Exception {
		open();
		// The hotline text opens a confirm dialog; its positive button must start an ACTION_DIAL
		// intent and dismiss the dialog.
		view(R.id.tv_telephone).performClick();
		assertTrue(t.serviceCallDialog.isShowing());
		t.serviceCallDialog.findViewById(R.id.cus_dialog_positive).performClick();
		// getNextStartedActivity takes the recorded intent off the queue, so a second call would
		// not return it.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:96911328", dial.getDataString());
		assertFalse(t.serviceCallDialog.isShowing());
	}
}
