/*
 * Tests the data-plan tab of the bill screen, using the plans and purchases held by the local
 * backend. plans() walks from the main screen to the bill screen, waits for its bills, switches to
 * the flow tab and returns the plan grid, keeping the screen in t for later steps. buy() opens the
 * second plan, checks the details rows and presses pay. What the payment plugin is set to return
 * decides whether the not-paid dialog or the paid dialog appears, and what the backend stores for
 * the purchase.
 */
package com.torritix.entranceguard_sh.activity;

import static com.torritix.entranceguard_sh.AppStart.await;
import static com.torritix.entranceguard_sh.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.pay.PayPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Data plans on the bill screen's flow tab (stubs/data/products.json, purchases.json): the plans
 * with their prices, the bought ones, and buying one through the payment plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowDetailActivityTest {
	private BackendServer backend;
	/**
	 * Set by plans(), so a test can use the bill screen's other tabs after it returns.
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

	private static View view(Activity a, int id) {
		// The lookup goes through the window's decor view, so it also finds views inside the tab
		// pages.
		return a.getWindow().getDecorView().findViewById(id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The bill screen from the main screen's tile, switched to the flow tab once its bills came. */
	private AdapterView<?> plans() throws Exception {
		AppStart.launch();
		next(MainActivity.class).findViewById(R.id.ly_telSettlement).performClick();
		t = next(TelChargeActivity.class);
		// The balance of 58.00 appearing marks the bills as loaded before the tab switch.
		await(() -> "58.00".equals(((TextView) view(t, R.id.tv_money_last)).getText().toString()));
		t.title2.performClick();
		// The grid is null until the flow tab's layout exists, so its presence is checked before
		// its adapter; two plans are expected.
		await(() -> view(t, R.id.gv_flow_pack) != null
				&& ((AdapterView<?>) view(t, R.id.gv_flow_pack)).getAdapter().getCount() == 2);
		return (AdapterView<?>) view(t, R.id.gv_flow_pack);
	}

	/** Opens the second plan (1G, 50) and pays it. */
	private FlowDetailActivity buy() throws Exception {
		AdapterView<?> grid = plans();
		// This grid has no header row, so position 1 is the second plan.
		grid.performItemClick(null, 1, 1);
		FlowDetailActivity d = next(FlowDetailActivity.class);
		ListAdapter rows = (ListAdapter) ((AdapterView<?>) view(d, R.id.lv_flow_detail_information)).getAdapter();
		assertEquals(3, rows.getCount());
		// The three detail rows are the logged-in phone number, the price, and the validity
		// ("valid within six months").
		assertEquals("13800000001", text(rows.getView(0, null, null), R.id.tv_flow_info));
		assertEquals("¥50", text(rows.getView(1, null, null), R.id.tv_flow_info));
		assertEquals("六个月内有效", text(rows.getView(2, null, null), R.id.tv_flow_info));
		view(d, R.id.btn_flow_detail_pay).performClick();
		return d;
	}

	@Test
	public void thePlansAndTheBoughtOnesShowWithTheirPrices() throws Exception {
		AdapterView<?> grid = plans();
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("¥10", text(first, R.id.tv_flow_price));
		assertEquals("100M", text(first, R.id.tv_pay_flow_how));
		assertEquals("¥50", text(grid.getAdapter().getView(1, null, grid), R.id.tv_flow_price));

		// This control switches to the list of plans already bought, whose one row is a 100M plan
		// at ¥10.
		view(t, R.id.tv_right2).performClick();
		AdapterView<?> bought = (AdapterView<?>) view(t, R.id.gv_flow_his);
		await(() -> bought.getAdapter().getCount() == 1);
		View row = bought.getAdapter().getView(0, null, bought);
		assertEquals("100M", text(row, R.id.tv_pay_flow_how));
		assertEquals("¥10", text(row, R.id.tv_flow_price));
		assertEquals("购买日期:02月15日", text(row, R.id.tv_flow_date));
		assertEquals(View.VISIBLE, bought.getVisibility());
	}

	@Test
	public void buyingAPlanEndsNotPaidAndThePurchaseStaysUnpaid() throws Exception {
		FlowDetailActivity d = buy();
		// The plugin has not been set to pay, so the not-paid dialog shows and the paid one never
		// does.
		await(() -> d.cancelTraceDialog.isShowing());
		assertFalse(d.paySuccessDialog.isShowing());
		JsonArray purchases = backend.store().rows("purchases");
		JsonObject bought = purchases.get(purchases.size() - 1).getAsJsonObject();
		assertEquals("1G", bought.get("pro_name").getAsString());
		// The purchase is still recorded, as the last row for the 1G plan, with status "0".
		assertEquals("0", bought.get("status").getAsString());
	}

	@Test
	public void buyingAPlanEndsPaidWhenThePluginPays() throws Exception {
		// Must be set before buy(), because the payment plugin is called from the pay click inside
		// it.
		PayPlugin.setPaid(true);
		FlowDetailActivity d = buy();
		await(() -> d.paySuccessDialog.isShowing());
		assertFalse(d.cancelTraceDialog.isShowing());
		// the plan bought now is the first of this month's three
		assertEquals("该流量包当月还可\n购买充值2次",
				((TextView) d.paySuccessDialog.findViewById(R.id.cus_dialog_message)).getText().toString());
	}
}
