/*
 * Drives the login screen under Robolectric against the local backend and simulated card reader.
 * Each test pairs through PairingTest.pair(), types a PIN with enterPin, and then checks the
 * toasts, the loading dialog and whether the screen finishes. setUp starts the app state with
 * AppStart.up() and declares Bluetooth LE, and tearDown clears it with AppStart.down(), so every
 * test starts fresh. A successful login is also checked for what it writes to the stored Bluetooth
 * data and for the next launch going straight to the main screen.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.reader.CardReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Logging in with the card's PIN after pairing, from the start to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = AppStart.up();
		// Declared the same way as in PairingTest's setUp, because pair() runs the same scan and
		// connect flow here.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	/**
	 * Fills the PIN field and clicks login. Only the empty-PIN toast is asserted right after the
	 * click; the other outcomes arrive later and are waited for through AppStart.
	 */
	private static void enterPin(LoginActivity login, String pin) {
		((EditText) login.findViewById(R.id.et_safe_pw)).setText(pin);
		login.findViewById(R.id.do_login).performClick();
	}

	@Test
	public void thePinLogsInToTheMainScreenAndTheNextStartGoesStraightThere() throws Exception {
		LoginActivity login = PairingTest.pair();
		enterPin(login, "123456");
		MainActivity main = AppStart.next(MainActivity.class);
		assertTrue(login.isFinishing());
		assertEquals("张伟", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		// A successful login must have stored the reader address, the pair code entered in pair()
		// and AppStart.CARD under these keys.
		HashMap<String, String> stored = EntranceGuardFileUtil.readBluetoothData();
		assertEquals(CardReader.get().address, stored.get("address"));
		assertEquals("12345678", stored.get("verify_code"));
		assertEquals(AppStart.CARD, stored.get("cardno"));

		// With that data stored, a second launch must skip login: AppStart.next expects
		// MainActivity as the very next screen.
		AppStart.launch();
		main = AppStart.next(MainActivity.class);
		assertEquals("张伟", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void anEmptyOrWrongPinIsRefused() throws Exception {
		LoginActivity login = PairingTest.pair();
		enterPin(login, "");
		assertEquals("请输入安全域密码", ShadowToast.getTextOfLatestToast());
		enterPin(login, "654321");
		// A wrong PIN is refused only after the card answers, so the test waits for the toast
		// prefix. Afterwards the loading dialog must be hidden and the screen must stay open for
		// another try.
		AppStart.await(() -> ShadowToast.getTextOfLatestToast().startsWith("安全域密码错误"));
		assertFalse(login.loadingDialog.isShowing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aCardTheDoorSystemDoesNotKnowIsRefused() throws Exception {
		// Removing the staff row for AppStart.CARD before pairing makes the card unknown to the
		// backend, while the PIN itself is still correct.
		backend.store().rows("staff").remove(backend.store().find("staff", "cardno", AppStart.CARD));
		LoginActivity login = PairingTest.pair();
		enterPin(login, "123456");
		AppStart.await(() -> "这张卡没有录入到门禁系统中，不能使用门禁功能".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.loadingDialog.isShowing());
		assertFalse(login.isFinishing());
	}
}
