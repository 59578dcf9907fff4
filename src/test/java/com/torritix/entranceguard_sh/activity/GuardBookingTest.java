package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The door-guard menu, the visit bookings made from it, and my bookings, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GuardBookingTest {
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

	private static GuardActivity guard() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		main.findViewById(R.id.ly_guard).performClick();
		return AppStart.next(GuardActivity.class);
	}

	/** Clicks the row at flat position pos, as a tap on it does. */
	private static void tap(ExpandableListView list, int pos) {
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
	}

	private static String rowText(ExpandableListView list, int pos, int id) {
		return ((TextView) list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	@Test
	public void theGuardMenuListsCompaniesAndTheStaffsDepartmentsAndOpensTheDoorKeys() throws Exception {
		GuardActivity guard = guard();
		ExpandableListView list = guard.exListView;
		tap(list, 0);
		AppStart.await(() -> guard.companyList.size() == 2 && list.getCount() == 5);
		assertEquals("托瑞科技有限公司", rowText(list, 1, R.id.tvName));
		assertEquals("晨光贸易有限公司", rowText(list, 2, R.id.tvName));
		tap(list, 3);
		AppStart.await(() -> guard.insideBookList.size() == 2 && list.getCount() == 5 && list.isGroupExpanded(1));
		assertEquals("研发部", rowText(list, 2, R.id.tvDepartmentName));
		assertEquals("行政部", rowText(list, 3, R.id.tvDepartmentName));
		tap(list, 4);
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AuthorizeEntranceActivity.class.getName(), started.getComponent().getClassName());
	}
}
