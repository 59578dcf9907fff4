/*
 * Exercises the main screen that a stored login opens directly. AppStart.up() starts the backend,
 * AppStart.loggedIn() writes the login data, and each test then calls AppStart.launch() and takes
 * the MainActivity from AppStart.next. Expected values are read from the backend's store. Tiles
 * and menu entries are clicked, and opens reports which activity each click started. The logout,
 * back and Bluetooth-off dialogs are driven through the activities' public fields. Started intents
 * are taken from Robolectric's shadow application, so each click's start is consumed before the
 * next click.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.dialog.WarningDialogActivity;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen after a stored login: staff, counters, tiles, menu, logout, Bluetooth off. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Started activities are recorded on this application's shadow, which opens polls; the
	 * Bluetooth broadcast is also sent through it.
	 */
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

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Clicks a view and answers the class of the activity the click starts. */
	private String opens(MainActivity main, int id) throws Exception {
		main.findViewById(id).performClick();
		// A one-slot array lets the lambda keep the intent it found. getNextStartedActivity
		// removes the intent it returns, so it must not be asked again once something was found.
		Intent[] started = new Intent[1];
		// The first condition short-circuits after a hit, so repeated polls by await cannot pop a
		// later start.
		AppStart.await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		// The short name is relative to the app package, for example .activity.GuardActivity,
		// which is the form the assertions use.
		return started[0].getComponent().getShortClassName();
	}

	@Test
	public void theStartShowsTheStaffAndCountsTheBackendsOffersAndMessages() throws Exception {
		// Copying the first offer under acID 2 gives the backend two offers, so the offers badge
		// must reach 2. The messages badge must reach 1, for the single stored message.
		JsonObject offer = backend.store().rows("activities").get(0).getAsJsonObject().deepCopy();
		offer.addProperty("acID", "2");
		backend.store().rows("activities").add(offer);
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		assertEquals("张伟", text(main.findViewById(R.id.user_name)));
		ImageView avatar = (ImageView) main.findViewById(R.id.user_logo);
		// The staff picture the backend serves, not the stand-in shown while loading or on failure.
		AppStart.await(() -> avatar.getDrawable() instanceof BitmapDrawable && shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.bg_default_head);
		View offers = main.findViewById(R.id.preferential_hint), messages = main.findViewById(R.id.companyinfo_hint);
		// Each sync thread redraws both badges when it ends, so a badge may first show the other
		// thread's count in the making.
		AppStart.await(() -> offers.getVisibility() == View.VISIBLE && messages.getVisibility() == View.VISIBLE
				&& "2".equals(text(offers)) && "1".equals(text(messages)));
	}

	@Test
	public void theTilesAndTheMenuOpenTheirScreens() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		assertEquals(".activity.DepartmentAttendanceActivity", opens(main, R.id.ly_companyAttendance));
		assertEquals(".activity.MyAttendanceActivity", opens(main, R.id.ly_Attendance));
		assertEquals(".activity.GuardActivity", opens(main, R.id.ly_guard));
		assertEquals(".activity.TelChargeActivity", opens(main, R.id.ly_telSettlement));
		// The left button opens the slide menu. isOpen is checked before its entries are clicked.
		main.findViewById(R.id.btn_left).performClick();
		assertTrue(((com.torritix.entranceguard_sh.view.SlideMenu) main.findViewById(R.id.slidemenu)).isOpen());
		assertEquals(".activity.MyBookRecordActivity", opens(main, R.id.my_book));
		assertEquals(".activity.AuthorizeRecordActivity", opens(main, R.id.authorizationrecords));
		assertEquals(".activity.PerentialInfoActivity", opens(main, R.id.preferential));
		assertEquals(".activity.PersonalInfoActivity", opens(main, R.id.user_logo));
		// Taken with AppStart.next instead of opens, so the started CompanyInfoActivity's url
		// extra can be compared with the backend message's weburl.
		main.findViewById(R.id.companyinfo).performClick();
		CompanyInfoActivity message = AppStart.next(CompanyInfoActivity.class);
		assertEquals(backend.store().find("messages", "cmid", "1").get("weburl").getAsString(),
				message.getIntent().getStringExtra("url"));
		assertEquals(".activity.dialog.UpgradeDialogActivity", opens(main, R.id.layout_about));
	}

	@Test
	public void logoutClearsTheStoredLoginSoTheNextStartGoesToLogin() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		// The first logout is cancelled: the dialog closes and the stored login data must still
		// exist.
		main.findViewById(R.id.btn_logout).performClick();
		assertTrue(main.logoutDialog.isShowing());
		main.logoutDialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(main.logoutDialog.isShowing());
		assertTrue(EntranceGuardFileUtil.isDataExist(app));

		main.findViewById(R.id.btn_logout).performClick();
		main.logoutDialog.findViewById(R.id.btn_confirm).performClick();
		// Confirming finishes the screen and deletes the stored data, so the next launch must land
		// on LoginActivity.
		assertTrue(main.isFinishing());
		assertFalse(EntranceGuardFileUtil.isDataExist(app));
		AppStart.launch();
		AppStart.next(LoginActivity.class);
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		// Back only shows a confirm dialog. The negative button just closes it, and the screen
		// finishes only after the positive button.
		main.onBackPressed();
		assertTrue(main.cusDialog.isShowing());
		main.cusDialog.findViewById(R.id.cus_dialog_negative).performClick();
		assertFalse(main.cusDialog.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		main.cusDialog.findViewById(R.id.cus_dialog_positive).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void bluetoothSwitchedOffWarnsAndTheWarningTurnsItBackOn() throws Exception {
		AppStart.launch();
		AppStart.next(MainActivity.class);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is switched off first, so the final check proves the warning's button moved
		// it from STATE_OFF to STATE_ON.
		adapter.disable();
		assertEquals(BluetoothAdapter.STATE_OFF, adapter.getState());
		// The off state is announced by an explicit ACTION_STATE_CHANGED broadcast carrying
		// STATE_OFF, and the main screen answers it by starting WarningDialogActivity.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		WarningDialogActivity warning = AppStart.next(WarningDialogActivity.class);
		warning.findViewById(R.id.positiveButton).performClick();
		// The warning finishes only after its button's work, so the test waits for that before
		// reading the adapter state.
		AppStart.await(warning::isFinishing);
		assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
	}
}
