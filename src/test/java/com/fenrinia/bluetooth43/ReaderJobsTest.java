/*
 * Drives the BLE reader jobs through MiroTraManager against an in-process SunwardtelClientService
 * and the CardReader, collecting every callback's result in one shared list. Each test builds a
 * fresh manager and waits for its service binding. It then runs tasks and waits for a given number
 * of new results. The helpers pump the main looper while sleeping, so both posted callbacks and
 * the reader's own threads make progress.
 */
package com.fenrinia.bluetooth43;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.baseimpl.Task;
import com.mirotra.operator.manager.MiroTraManager;
import com.torritix.host.reader.CardReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The reader jobs of the BLE link as the app runs them against the card reader stand-in: finding
 * the saved reader by an LE scan after a change of mode, pairing with a wrong or unset code, a
 * wrong PIN and a password change.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

	private Context context;
	private CardReader reader;
	private MiroTraManager manager;
	private final List<String[]> replies = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Clearing these static singletons makes getInstance and the connection start over,
		// instead of reusing the bound state of the previous test.
		for (String[] f : new String[][] {{"com.mirotra.operator.manager.MiroTraManager", "managerImpl"},
				{"com.fenrinia.bluetooth43.BluetoothConnection", "conn"}}) {
			Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		SunwardtelClientService service = Robolectric.setupService(SunwardtelClientService.class);
		// Registering this binder makes bindService to SunwardtelClientService connect in-process
		// to the service set up here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, SunwardtelClientService.class), service.onBind(null));
		reader = CardReader.get();
	}

	@After
	public void tearDown() {
		// Removes the stored login record so that a saved reader does not leak into the next test.
		FileOperation.delBKSDir();
	}

	private void startManager(MiroTraManager m) throws InterruptedException {
		manager = m;
		await(() -> manager.bConn.mService != null);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// Runs up to 1500 rounds of 10 ms of looper time plus a 10 ms sleep, about 30 s in all;
		// the sleep gives the reader's threads time to answer.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			} catch (NullPointerException e) {
				// Robolectric still hands a finished task's receiver the broadcasts sent before the
				// task unregistered it (the disconnect notice after a refused pairing); Android drops
				// them.
				if (!e.getStackTrace()[0].getClassName().endsWith("TaskResultReceiver"))
					throw e;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Each callback only appends its result to replies, which is what run counts.
	 */
	private List<BaseCallback> record(int n) {
		List<BaseCallback> list = new ArrayList<>();
		for (int i = 0; i < n; i++)
			list.add((action, step, result) -> replies.add(result));
		return list;
	}

	private List<String[]> run(Task task, int n) throws InterruptedException {
		int start = replies.size();
		manager.doTask(task);
		await(() -> replies.size() >= start + n);
		// Returns a copy of the slice, because later tasks keep appending to replies.
		return new ArrayList<>(replies.subList(start, start + n));
	}

	/** Waits until the link is down and its disconnect notice is delivered. */
	private void awaitDisconnected() throws InterruptedException {
		await(() -> manager.bConn.mService.mConnectionState == 0);
		// Idling delivers the disconnect notice before the next step resets the service.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void changeOfModeScansForTheSavedReaderConnectsAndReadsTheRecordFlag() throws Exception {
		LinkedHashMap<String, String> saved = new LinkedHashMap<>();
		saved.put("address", reader.address);
		saved.put("verify_code", "12345678");
		// A stored reader address and pairing code are what the mode-change job scans for.
		FileOperation.writeDataToSDcard(saved, context);
		final List<String> flags = new ArrayList<>();
		startManager(MiroTraManager.getInstance(context, (c, status) -> flags.add(status)));
		manager.registeActivity(Robolectric.buildActivity(Activity.class).create().get());

		// The broadcast starts the scan; the listener later receives the record flag, expected
		// exactly once as "FF".
		context.sendBroadcast(new Intent(GlobalConfig.ACTION_CHANGE_MODE));
		await(() -> !flags.isEmpty());
		assertTrue(manager.bConn.isConnect);
		assertEquals(Arrays.asList("FF"), flags);
	}

	@Test
	public void pairingWithAWrongOrUnsetCodeIsRefused() throws Exception {
		startManager(MiroTraManager.getInstance(context, true));
		assertArrayEquals(new String[] {"9000", "success"},
				run(manager.getConnectTask(context, reader.address, new ArrayList<>(record(1))), 1).get(0));
		// A wrong pairing code is refused with 0x62 and the link is dropped.
		assertEquals("0x62", run(manager.getVerifyTask(context, "12345670", record(1)), 1).get(0)[0]);
		assertFalse(manager.bConn.isConnect);
		awaitDisconnected();
		// After the reset the test waits until mService is set again before it runs the next task.
		manager.bConn.ResetService();
		await(() -> manager.bConn.mService != null);

		// With no pairing code on the reader, connecting still succeeds but verifying fails with
		// 0x64.
		reader.setPairCode(null);
		List<String[]> r = run(manager.getConnectVerifyTask(context, reader.address, "12345678", record(2)), 2);
		assertEquals("9000", r.get(0)[0]);
		assertEquals("0x64", r.get(1)[0]);
		assertFalse(manager.bConn.isConnect);
	}

	@Test
	public void aWrongPinIsRefusedAndAChangedPasswordTakesEffect() throws Exception {
		startManager(MiroTraManager.getInstance(context, true));
		List<String[]> r = run(manager.getConnectVerifyTask(context, reader.address, "12345678", record(2)), 2);
		assertEquals("9000", r.get(1)[0]);
		assertTrue(manager.bConn.isConnect);
		// A wrong PIN gives 6300 in the first of the three auth results.
		assertEquals("6300", run(manager.getAuthTask(context, "654321", new ArrayList<>(record(3))), 3).get(0)[0]);

		// as the password change screen runs it: select with MD5 of the old password, then change
		final byte[] cardRandom = new byte[16];
		final SimCAAPI ca = manager.bConn.caAPI;
		List<BaseStep> steps = Arrays.asList(
				() -> ca.CaUiccSelectUUID2((byte) 0, new byte[16], Md5.MD5("123456".getBytes(), 16)),
				() -> ca.CaUiccChangePassword((byte) 1, cardRandom, Md5.MD5("123456".getBytes(), 16),
						Md5.MD5("654321".getBytes(), 16)));
		List<BaseCallback> callbacks = Arrays.asList((action, step, result) -> {
			// Bytes 32 to 47 of the select reply are copied into cardRandom. The second step's
			// lambda reads that array only when it runs, which is after this callback, so the
			// order of the steps matters.
			System.arraycopy(BLECommon.hexStringToBytes(result[1]), 32, cardRandom, 0, 16);
			replies.add(result);
		}, (action, step, result) -> replies.add(result));
		r = run(new Task(context, false, new ArrayList(steps), new ArrayList(callbacks)), 2);
		assertEquals("9000", r.get(0)[0]);
		assertEquals("9000", r.get(1)[0]);

		// After the change the old password is refused and the new one passes.
		assertEquals("6300", run(manager.getAuthTask(context, "123456", new ArrayList<>(record(3))), 3).get(0)[0]);
		r = run(manager.getAuthTask(context, "654321", new ArrayList<>(record(3))), 3);
		assertEquals("9000", r.get(0)[0]);
		assertEquals("9000", r.get(1)[0]);
	}
}
