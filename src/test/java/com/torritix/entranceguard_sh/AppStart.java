/*
 * Starts the app under Robolectric with in-process helpers and moves it between screens. up resets
 * the static manager and connection, binds the card service, installs the payment plugin, deletes
 * any stored login and restarts the backend. down waits for a pending request, drops the listener,
 * stops the backend and deletes the login again. launch, next and await move through screens by
 * pumping the main looper.
 */
package com.torritix.entranceguard_sh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fenrinia.bluetooth43.BluetoothConnection;
import com.fenrinia.bluetooth43.SunwardtelClientService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotra.operator.manager.MiroTraManager;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.activity.WelcomeActivity;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.pay.PayPlugin;
import com.torritix.host.reader.CardReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the app as its launcher starts it under Robolectric, with the backend, card reader
 * and payment plugin stand-ins up. Call up() in @Before and down() in @After.
 */
public final class AppStart {

	/** The card the reader stand-in holds and the backend knows (staff 张伟). */
	public static final String CARD = "1122334455667788";

	private AppStart() {
	}

	/** Fresh stand-ins, no stored login, the card service bound in-process. */
	public static BackendServer up() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] {MiroTraManager.class, BluetoothConnection.class}) {
			Field f = c.getDeclaredField(c == MiroTraManager.class ? "managerImpl" : "conn");
			f.setAccessible(true);
			// Without clearing these statics, getInstance and the connection would keep the
			// previous test's state.
			f.set(null, null);
		}
		SunwardtelClientService service = Robolectric.setupService(SunwardtelClientService.class);
		// bindService from the app now connects to this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, SunwardtelClientService.class), service.onBind(null));
		PayPlugin.install();
		CardReader.get();
		EntranceGuardFileUtil.delBKSDir();
		BackendServer.stop();
		// Stopping first means each test gets a newly started backend.
		return BackendServer.start();
	}

	public static void down() {
		// A request still on its way would hand its reply to the next test's listener: let it end.
		awaitAnswer();
		// Forces answered() to be true even if the request never finished.
		DataGetter.setListener(null);
		BackendServer.stop();
		EntranceGuardFileUtil.delBKSDir();
	}

	/** Waits, without running the main looper, until the app's request has been answered. */
	public static void awaitAnswer() {
		try {
			// Waits about 3 s at most; a request still unanswered by then is left alone rather
			// than failed.
			for (int i = 0; i < 300 && !answered(); i++)
				Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The app's request has been answered and handed on: DataGetter holds no listener. */
	public static boolean answered() {
		try {
			Field f = DataGetter.class.getDeclaredField("listener");
			f.setAccessible(true);
			// DataGetter keeps its listener in a static field, so it is read through reflection on
			// null.
			return f.get(null) == null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Stores what pairing and login store, for the card's staff record in the backend: the next
	 * start goes to the main screen.
	 */
	public static void loggedIn() throws Exception {
		JsonObject staff = BackendServer.start().store().find("staff", "cardno", CARD);
		Map<String, String> record = new LinkedHashMap<String, String>();
		record.put("address", CardReader.get().address);
		// The pairing code follows the reader.pairCode system property, and is 12345678 when that
		// property is unset.
		record.put("verify_code", System.getProperty("reader.pairCode", "12345678"));
		record.put("cardno", CARD);
		record.put(EntranceGuardFileUtil.SESSIONID, "1");
		record.put(EntranceGuardFileUtil.RANDNUM, "1");
		record.put(EntranceGuardFileUtil.CASIMID, CARD);
		// Staff fields are copied after the fixed entries, so a staff field with the same key
		// replaces them. The two name fields below are always set to empty last.
		for (Map.Entry<String, JsonElement> e : staff.entrySet())
			record.put(e.getKey(), e.getValue().getAsString());
		record.put(EntranceGuardFileUtil.DEPARTNAME, "");
		record.put(EntranceGuardFileUtil.COMPANYNAME, "");
		EntranceGuardFileUtil.writeDataToSDcard(record, RuntimeEnvironment.getApplication());
	}

	/** Starts the launcher activity. */
	public static WelcomeActivity launch() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	/** Waits until the app starts an activity of the given class, and starts it. */
	public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] found = new Intent[1];
		await(() -> {
			Intent i;
			// Drains every started intent and keeps the last one for the class, so earlier starts
			// of other screens are discarded.
			while ((i = shadowOf(app).getNextStartedActivity()) != null)
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
					found[0] = i;
			return found[0] != null;
		});
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** Runs the main looper (and lets the stand-ins' threads work) until done holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Waits about 30 s at most: 1500 rounds of 10 ms of looper time plus a 10 ms sleep for the
		// helpers' threads.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
