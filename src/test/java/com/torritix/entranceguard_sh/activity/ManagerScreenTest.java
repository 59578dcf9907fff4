/*
 * Tests the settings menu, its logout confirmation and the about page by building each activity
 * directly with Robolectric. The backend and stored login come from AppStart.up() and
 * AppStart.loggedIn(). Counts are written into the app's shared preferences before the menu is
 * built, so its badges can be read. opens clicks a view and returns the whole started intent, so
 * tests can check its component, extras and flags.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings menu, its logout dialog and the about page: declared, though no screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class ManagerScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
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

	/**
	 * Polls the same way as MainScreenTest.opens, but returns the full intent. The slot keeps the
	 * popped intent so that later polls do not take another one.
	 */
	private Intent opens(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		Intent[] started = new Intent[1];
		AppStart.await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void theSettingsMenuShowsItsCountsAndOpensItsScreens() throws Exception {
		// Committed before buildActivity, so setup reads 3 notifications and 1 company message. No
		// offer count is written, and the offers badge is expected to stay GONE.
		app.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit()
				.putInt(EntranceGuardFileUtil.SP_KEY_NOTIFY_COUNT, 3).putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 1).commit();
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		assertEquals("3", ((TextView) manager.findViewById(R.id.manager_notify_hint)).getText().toString());
		assertEquals(View.GONE, manager.findViewById(R.id.preferential_hint).getVisibility());
		assertEquals(".activity.PersonalInfoActivity", opens(manager, R.id.personal_info_entry).getComponent().getShortClassName());
		assertEquals(".activity.MyBookRecordActivity", opens(manager, R.id.my_book_entry).getComponent().getShortClassName());
		assertEquals(".activity.AuthorizeRecordActivity", opens(manager, R.id.authorizationrecords).getComponent().getShortClassName());
		assertEquals(".activity.PerentialInfoActivity", opens(manager, R.id.preferential).getComponent().getShortClassName());
		// Opening the company message passes the backend's weburl as the url extra and resets the
		// stored company count to 0. The -1 default makes a missing key fail that check.
		Intent message = opens(manager, R.id.companyinfo);
		assertEquals(backend.store().find("messages", "cmid", "1").get("weburl").getAsString(), message.getStringExtra("url"));
		assertEquals(0, app.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE)
				.getInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, -1));
		manager.findViewById(R.id.back_image).performClick();
		assertTrue(manager.isFinishing());
	}

	@Test
	public void theLogoutDialogConfirmsBackToTheMainScreenOrCancels() throws Exception {
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		// Each click of this entry starts a new DialogActivity. The first is confirmed and the
		// second is cancelled, and both must finish.
		manager.findViewById(R.id.dialog_record_entry).performClick();
		DialogActivity dialog = AppStart.next(DialogActivity.class);
		assertEquals("确定要注销吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		Intent main = opens(dialog, R.id.tv_confirm);
		assertEquals(".activity.MainActivity", main.getComponent().getShortClassName());
		// The mask checks that FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(dialog.isFinishing());

		manager.findViewById(R.id.dialog_record_entry).performClick();
		DialogActivity again = AppStart.next(DialogActivity.class);
		again.findViewById(R.id.tv_cancel).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void theAboutPageClosesWithItsBackButton() {
		AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		about.findViewById(R.id.back_image).performClick();
		assertTrue(about.isFinishing());
	}
}
