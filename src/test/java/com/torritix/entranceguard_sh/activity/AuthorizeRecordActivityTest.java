/*
 * Walks the authorisation-records screen from the main menu: its inside and outside tabs, the
 * month picker, pull-to-refresh, and approving a record through the confirm screen. Tests reach
 * the screen through MainActivity so that the unread-notification count kept in shared preferences
 * is set and then cleared on the way. Lists are read through their adapters rather than the views
 * on screen, so a row's text is the adapter's current data. Every check polls with AppStart.await,
 * because the backend answers asynchronously and a row or count is only right once its reload has
 * finished.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.view.PullDownListView;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Authorisation records, from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeRecordActivityTest {
	/**
	 * Kept so that tests can read and change the backend's stored rows directly.
	 */
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = AppStart.up();
		AppStart.loggedIn();
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE);
	}

	/** From the start to the records, with two unread notifications. */
	private static AuthorizeRecordActivity openRecords() throws Exception {
		AppStart.launch();
		return openRecords(AppStart.next(MainActivity.class));
	}

	private static AuthorizeRecordActivity openRecords(MainActivity main) throws Exception {
		// Two unread notifications are stored before the click, so the test can see them reset to
		// 0 when the records screen opens.
		prefs().edit().putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 2).commit();
		main.findViewById(R.id.authorizationrecords).performClick();
		return AppStart.next(AuthorizeRecordActivity.class);
	}

	/** Picks March 2015 in the month picker; the inside page reloads. */
	private static void pickMarch2015(AuthorizeRecordActivity records) throws Exception {
		// The inside page first loads the current month, which is empty; waiting for its "no
		// inside records this month" message keeps that load from overwriting the March one.
		AppStart.await(() -> "本月没有内部授权记录".equals(text(records.insidePage, R.id.dynamic_detail_id)));
		records.findViewById(R.id.right_info).performClick();
		records.wheelYear.setCurrentItem(3);
		records.wheelMonth.setCurrentItem(2);
		// Closing the picker with this button is what sets off the reload that the callers then
		// wait for.
		records.timeDialog.findViewById(R.id.dialog_cancel).performClick();
	}

	/** Pulls the list down past its header and lets go. */
	private static void pullDown(PullDownListView list) {
		// A 390-pixel drag, from y 10 to y 400, goes well past the header's height, so releasing
		// it triggers a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The rows a page lists, as "name status date". */
	private static String rows(View page) {
		PullDownListView list = (PullDownListView) page.findViewById(R.id.refresh_root);
		ListAdapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		// Counting starts after the header rows, so the pull-down header is never read as a
		// record; getView with no recycled view builds a fresh row from the adapter's data each
		// time.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			sb.append(text(row, R.id.ordername)).append(' ').append(text(row, R.id.status)).append(' ')
					.append(text(row, R.id.date)).append(';');
		}
		return sb.toString();
	}

	@Test
	public void bothTabsListTheirRecordsForTheChosenMonth() throws Exception {
		AuthorizeRecordActivity records = openRecords();
		// Opening the screen clears the stored count from 2 to 0; the default of -1 would show
		// that the key had been removed instead.
		assertEquals(0, prefs().getInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, -1));
		pickMarch2015(records);
		AppStart.await(() -> rows(records.insidePage).equals("李娜 未授权 2015-03-10;"));
		// The success count counts approved rows only: the single inside row is unapproved (未授权),
		// so the count is 0.
		assertEquals("0", text(records.insidePage, R.id.count_success_id));

		records.findViewById(R.id.tab_app_uninstalled).performClick();
		AppStart.await(() -> rows(records.outsidePage).equals("赵敏 已授权 2015-03-11;"));
		// The single outside row is approved (已授权), so here the count is 1.
		assertEquals("1", text(records.outsidePage, R.id.count_success_id));

		// Each visit of a page and each month counts afresh, and says so on its own page.
		records.findViewById(R.id.tab_pre).performClick();
		// Waiting for the inside page's load to finish keeps it from overlapping the outside
		// reload that comes next.
		AppStart.await(() -> !records.loadingInsideDialog.isShowing());
		records.findViewById(R.id.tab_app_uninstalled).performClick();
		AppStart.await(() -> shadowOf(records.loadingDialog).hasBeenDismissed());
		// Visiting the tab again recounts from zero, so the count stays 1 rather than adding up to
		// 1 + 1 = 2.
		assertEquals("1", text(records.outsidePage, R.id.count_success_id));
		records.findViewById(R.id.right_info).performClick();
		// Moving the month wheel from index 2 to 3 selects a month with no outside records, so the
		// list empties and the count drops to 0.
		records.wheelMonth.setCurrentItem(3);
		records.timeDialog.findViewById(R.id.dialog_cancel).performClick();
		AppStart.await(() -> "本月没有外部授权记录".equals(text(records.outsidePage, R.id.dynamic_detail_id)));
		assertEquals("", rows(records.outsidePage));
		assertEquals("0", text(records.outsidePage, R.id.count_success_id));
		// The empty-month message appears only on the page that loaded; the inside page keeps its
		// own message hidden.
		assertEquals(View.GONE, records.insidePage.findViewById(R.id.dynamic_detail_id).getVisibility());
	}

	@Test
	public void approvingARecordChangesItsStatusAndTheRefreshedListShowsIt() throws Exception {
		AuthorizeRecordActivity records = openRecords();
		pickMarch2015(records);
		AppStart.await(() -> rows(records.insidePage).equals("李娜 未授权 2015-03-10;"));

		// Position 1 is the first record, because position 0 is the pull-down header.
		records.insideListView.performItemClick(null, 1, 0);
		AuthorizeConfirmActicity order = AppStart.next(AuthorizeConfirmActicity.class);
		AppStart.await(() -> "李娜".equals(((TextView) order.findViewById(R.id.auth_tv_name)).getText().toString()));
		assertEquals("女", ((TextView) order.findViewById(R.id.auth_tv_sex)).getText().toString());
		// Waiting for the visitor's photo makes sure the whole order has loaded before the approve
		// click.
		AppStart.await(() -> ((ImageView) order.findViewById(R.id.auth_personal_logo)).getDrawable() != null);
		order.findViewById(R.id.btn_auth_confirm).performClick();
		AppStart.await(order::isFinishing);
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		// The approval reaches the backend's store: order 1's status becomes "1".
		assertEquals("1", backend.store().find("orders", "orderid", "1").get("status").getAsString());

		pullDown(records.insideListView);
		// The record list updates only after the pull-down refresh; the status then reads approved
		// and the success count goes from 0 to 1.
		AppStart.await(() -> rows(records.insidePage).equals("李娜 已授权 2015-03-10;"));
		assertEquals("1", text(records.insidePage, R.id.count_success_id));
	}

	/** Back from the outside tab and in again: the month picked lists its inside records. */
	@Test
	public void recordsOpenedAgainListTheMonthPicked() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		// The same MainActivity opens the screen twice, so the second instance starts after the
		// first one has left on the outside tab.
		AuthorizeRecordActivity first = openRecords(main);
		first.findViewById(R.id.tab_app_uninstalled).performClick();
		AppStart.await(() -> shadowOf(first.loadingDialog).hasBeenDismissed());
		first.findViewById(R.id.back_image).performClick();

		AuthorizeRecordActivity records = openRecords(main);
		pickMarch2015(records);
		AppStart.await(() -> rows(records.insidePage).equals("李娜 未授权 2015-03-10;"));
	}

	@Test
	public void aStaffMemberWhoMayNotApproveIsToldSo() throws Exception {
		// The logged-in staff member's approver flag is set to "0" before the screen is built, and
		// the screen then answers with "no query permission".
		backend.store().find("staff", "cardno", AppStart.CARD).addProperty("approver", "0");
		Robolectric.buildActivity(AuthorizeRecordActivity.class).setup();
		AppStart.await(() -> "无查询权限".equals(ShadowToast.getTextOfLatestToast()));
	}
}
