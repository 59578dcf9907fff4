/*
 * Walks the pairing flow under Robolectric. The login screen's pairing dialog opens the device
 * list, and the scan must find exactly the simulated reader. A tap opens the pair-code dialog, and
 * a correct code finishes the list with the reader address as its result. The static helpers
 * openDeviceList, enterPairCode and pair are reused by other tests, so pair() returns a
 * LoginActivity that has already received the device list's result. setUp and tearDown bracket
 * every test with AppStart.up() and AppStart.down().
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.host.reader.CardReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pairing a reader from the login screen's pairing dialog, as a new user meets it at the start. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

	@Before
	public void setUp() throws Exception {
		AppStart.up();
		// the phone has Bluetooth LE
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	/** From the start to the device list, the reader found by the scan tapped and connected. */
	static DeviceListActivity openDeviceList(LoginActivity login) throws Exception {
		// Accepting the login screen's dialog is the step that starts DeviceListActivity.
		login.dialog.findViewById(R.id.cus_dialog_positive).performClick();
		DeviceListActivity list = AppStart.next(DeviceListActivity.class);
		ListView devices = (ListView) list.findViewById(R.id.devicesList);
		// The scan fills the list later. The wait needs exactly one row, so it also times out if a
		// second device appears.
		AppStart.await(() -> devices.getAdapter().getCount() == 1);
		// getView builds the row for position 0, so its text can be compared with the reader's
		// name.
		TextView row = (TextView) devices.getAdapter().getView(0, null, devices);
		assertEquals(CardReader.get().name, row.getText().toString());
		devices.performItemClick(row, 0, 0);
		// list.dialog can still be null right after the tap, so the wait checks for null before
		// checking that it is showing.
		AppStart.await(() -> list.dialog != null && list.dialog.isShowing());
		return list;
	}

	static void enterPairCode(DeviceListActivity list, String code) {
		// Writes straight into the activity's pair-code field and then confirms. Any check on the
		// code happens on that click.
		list.et_pair_pw.setText(code);
		list.dialog.findViewById(R.id.cus_dialog_positive).performClick();
	}

	/** Pairs with the reader and hands the result back to the login screen. */
	static LoginActivity pair() throws Exception {
		AppStart.launch();
		LoginActivity login = AppStart.next(LoginActivity.class);
		DeviceListActivity list = openDeviceList(login);
		enterPairCode(list, "12345678");
		AppStart.await(list::isFinishing);
		assertEquals("CA-SIM配对成功", ShadowToast.getTextOfLatestToast());
		// The result is delivered by hand: the request the login screen started for a result is
		// replayed with the list's result code and intent.
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(login).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		return login;
	}

	@Test
	public void theReaderFoundByTheScanPairsAndItsAddressAndCodeComeBackToLogin() throws Exception {
		LoginActivity login = pair();
		assertEquals(CardReader.get().address, login.address);
		assertEquals("12345678", login.pairKey);
		assertEquals(1, login.command);
	}

	@Test
	public void aShortOrWrongPairCodeIsRefusedAndTheRightOneThenPairs() throws Exception {
		AppStart.launch();
		DeviceListActivity list = openDeviceList(AppStart.next(LoginActivity.class));
		// Seven characters fail the length rule at once, so the toast is asserted right after the
		// click and the dialog stays open.
		enterPairCode(list, "1234567");
		assertEquals("配对密码应为8位字母或数字", ShadowToast.getTextOfLatestToast());
		assertTrue(list.dialog.isShowing());

		// A wrong eight-character code is refused only after the reader answers. The dialog then
		// closes, but the list stays open for another tap.
		enterPairCode(list, "87654321");
		AppStart.await(() -> "配对密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(list.dialog.isShowing());
		assertFalse(list.isFinishing());

		// the user taps the reader again and brings the right code
		ListView devices = (ListView) list.findViewById(R.id.devicesList);
		AppStart.await(() -> devices.getAdapter().getCount() == 1);
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		AppStart.await(() -> list.dialog.isShowing());
		enterPairCode(list, "12345678");
		AppStart.await(list::isFinishing);
		// Success returns RESULT_OK with the reader address under BluetoothDevice.EXTRA_DEVICE,
		// which is what pair() forwards to the login screen.
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(CardReader.get().address, shadowOf(list).getResultIntent().getStringExtra(BluetoothDevice.EXTRA_DEVICE));
	}
}
