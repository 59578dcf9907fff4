/*
 * Checks the app's start from the launcher through AppStart. Each test starts fresh with up() and
 * ends with down(), launches the welcome screen, then asks next for the activity it expects to
 * follow. Whether a login was stored before launch decides which screen that is.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start from the launcher: login for a new user, the main screen once logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppStart.up();
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	@Test
	public void aNewUserIsAskedToPairOnTheLoginScreen() throws Exception {
		WelcomeActivity welcome = AppStart.launch();
		LoginActivity login = AppStart.next(LoginActivity.class);
		// The welcome screen must already be finishing once it has handed over to the login
		// screen.
		assertTrue(welcome.isFinishing());
		assertTrue(login.dialog.isShowing());
		assertEquals("该服务需配对CA-SIM卡", ((TextView) login.dialog.findViewById(R.id.cus_dialog_message)).getText().toString());

		// The link on the login screen opens the explanation screen, and that screen's left button
		// must finish it.
		login.findViewById(R.id.tv_what_ca).performClick();
		WhatCAActivity whatCa = AppStart.next(WhatCAActivity.class);
		whatCa.findViewById(R.id.left_btn).performClick();
		assertTrue(whatCa.isFinishing());
	}

	@Test
	public void bluetoothThatIsOffIsTurnedOnBeforeLoginOpens() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth is switched off before launch; the start must show the toast and have switched
		// it on again by the time login opens.
		adapter.disable();
		assertNotEquals(BluetoothAdapter.STATE_ON, adapter.getState());
		AppStart.launch();
		assertEquals("检测到蓝牙未开启", ShadowToast.getTextOfLatestToast());
		AppStart.next(LoginActivity.class);
		assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
	}

	@Test
	public void aStoredLoginOpensTheMainScreen() throws Exception {
		// loggedIn runs before launch so that the stored login is in place when the start decides
		// which screen follows.
		AppStart.loggedIn();
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		assertEquals("张伟", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
	}
}
