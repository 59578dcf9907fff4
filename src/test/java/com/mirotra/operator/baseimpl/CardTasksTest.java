/*
 * Exercises the card tasks the app builds through MiroTraManager and TaskFactory, against the
 * CardReader over an in-process SunwardtelClientService. Every recording callback appends its
 * result to replies, and run waits for a given number of new entries, so each test reads a task's
 * results in step order. Setup resets the static manager and connection so that each test connects
 * from scratch.
 */
package com.mirotra.operator.baseimpl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;
import com.fenrinia.bluetooth43.SunwardtelClientService;
import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.manager.MiroTraManager;
import com.torritix.host.reader.CardReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The card tasks of the login, swipe-record and key-table jobs, through the manager as the app
 * calls it, against the card reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTasksTest {

	private Context context;
	private MiroTraManager manager;
	private CardReader reader;

	/** Each callback's replies, in order. */
	private final List<String[]> replies = new ArrayList<>();

	private BaseCallback record() {
		return (action, step, result) -> replies.add(result);
	}

	private ArrayList<BaseCallback> record(int n) {
		ArrayList<BaseCallback> list = new ArrayList<>();
		for (int i = 0; i < n; i++)
			list.add(record());
		return list;
	}

	@Before
	public void bindService() throws Exception {
		context = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] {MiroTraManager.class, BluetoothConnection.class}) {
			// Clearing managerImpl and conn makes getInstance build a new manager and connection
			// instead of reusing those of a previous test.
			java.lang.reflect.Field f = c.getDeclaredField(c == MiroTraManager.class ? "managerImpl" : "conn");
			f.setAccessible(true);
			f.set(null, null);
		}
		SunwardtelClientService service = Robolectric.setupService(SunwardtelClientService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, SunwardtelClientService.class), service.onBind(null));
		reader = CardReader.get();
		manager = MiroTraManager.getInstance(context, true);
		// Tasks can only run once the service binding has set mService.
		await(() -> manager.bConn.mService != null);
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			// Waits about 30 s at most: 1500 rounds of 10 ms of looper time, each followed by a 10
			// ms sleep for the reader's threads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Runs the task and waits for n more replies. */
	private List<String[]> run(Task task, int n) throws InterruptedException {
		int start = replies.size();
		manager.doTask(task);
		await(() -> replies.size() >= start + n);
		// Returns a copy, because replies keeps growing.
		return new ArrayList<>(replies.subList(start, start + n));
	}

	private void connectVerify() throws InterruptedException {
		List<String[]> r = run(manager.getConnectVerifyTask(context, reader.address, "12345678", record(2)), 2);
		assertArrayEquals(new String[] {"9000", "success"}, r.get(0));
		assertArrayEquals(new String[] {"9000", "success"}, r.get(1));
		assertTrue(manager.bConn.isConnect);
	}

	@Test
	public void pairedReaderVerifiesAgainAfterEachReset() throws Exception {
		assertArrayEquals(new String[] {"9000", "success"}, run(manager.getConnectTask(context, reader.address, record(1)), 1).get(0));
		assertArrayEquals(new String[] {"9000", "success"}, run(manager.getVerifyTask(context, "12345678", record(1)), 1).get(0));
		for (int i = 0; i < 2; i++) {
			// The reset task gets no recording callbacks, so each round adds only the two replies
			// from connectVerify.
			manager.doTask(manager.getDisconnectResetTask());
			connectVerify();
		}
		Thread.sleep(300);
		// Waiting and idling lets any stray callback arrive; a total of 2 + 2 × 2 = 6 replies
		// shows that none came twice.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, replies.size());
	}

	@Test
	public void loginChecksPinSignsServerRandomAndInitialisesBlankTable() throws Exception {
		connectVerify();
		List<String[]> auth = run(manager.getAuthTask(context, "123456", record(3)), 3);
		assertEquals("9000", auth.get(0)[0]);
		// The first auth result starts with the card number. The second holds a 256-hex-digit
		// (1024-bit) modulus after 16 hex characters.
		assertEquals("1122334455667788", auth.get(0)[1].substring(0, 16));
		BigInteger modulus = new BigInteger(auth.get(1)[1].substring(16, 16 + 256), 16);
		assertEquals(16, auth.get(2)[1].length());

		byte[] serverRandom = new byte[128];
		serverRandom[1] = 0x5A;
		serverRandom[127] = 7;
		String[] signed = run(manager.getSecondAuthTask(context, serverRandom, record(1)), 1).get(0);
		// Raising the signature to 65537 modulo that modulus must give back the 128 random bytes
		// read as an unsigned number, that is, a raw RSA signature.
		assertEquals("9000", signed[0]);
		assertEquals(new BigInteger(1, serverRandom),
				new BigInteger(signed[1], 16).modPow(BigInteger.valueOf(65537), modulus));

		// TaskFactory.empty drops the first step's result, so only the table that was read reaches
		// replies.
		List<BaseCallback> table = Arrays.asList(TaskFactory.empty, record());
		String blank = run(TaskFactory.getTableTask(manager.bConn, context, manager.getSectionkey(), table), 1).get(0)[1];
		// An uninitialised table shows runs of FF; after init it reads as 256 hex characters (128
		// bytes) with no such run.
		assertTrue(blank.contains("FFFFFFFFFFFFFFFF"));
		assertEquals("9000", run(TaskFactory.getInitTable(manager.bConn, context, manager.getSectionkey(), record(1)), 1).get(0)[0]);
		String init = run(TaskFactory.getTableTask(manager.bConn, context, manager.getSectionkey(), table), 1).get(0)[1];
		assertEquals(256, init.length());
		assertFalse(init.contains("FFFFFFFFFFFFFFFF"));
	}

	@Test
	public void swipeRecordsAreReadPageByPageAndClearedAfterUpload() throws Exception {
		// Adds 18 records of 8 bytes each, whose last byte numbers them 0 to 17.
		for (int i = 0; i < 18; i++)
			reader.addSwipeRecord(new byte[] {0x11, 0x22, 0x33, 0x44, 0, 0, 0, (byte) i});
		connectVerify();
		final List<ArrayList> pages = new ArrayList<>();
		TaskFactory.newGetFlashRecord(context, manager, pages::add);
		await(() -> pages.size() == 1);
		// One page arrives as two chunks: 128 bytes holding 16 records, then 16 bytes holding the
		// last 2 records, ending with 17.
		assertEquals(2, pages.get(0).size());
		byte[] first = (byte[]) pages.get(0).get(0), last = (byte[]) pages.get(0).get(1);
		assertEquals(128, first.length);
		assertEquals(16, last.length);
		assertEquals(17, last[15]);

		ArrayList infos = new ArrayList();
		infos.add(TaskFactory.empty);
		infos.add(record());
		// Once the upload is acknowledged, the reader's records are cleared and the next read
		// hands over null instead of a page.
		Task update = TaskFactory.UpdateResponse(context, manager.bConn, BLECommon.hexStringToBytes("0102"), infos, manager.getSectionkey());
		assertEquals("9000", run(update, 1).get(0)[0]);
		assertEquals(0, reader.swipeRecordCount());
		TaskFactory.newGetFlashRecord(context, manager, pages::add);
		await(() -> pages.size() == 2);
		assertNull(pages.get(1));
	}

	@Test
	public void keyTableIsWrittenToTheDoorKeyApplet() throws Exception {
		connectVerify();
		ArrayList ids = new ArrayList(), data = new ArrayList();
		for (int i = 0; i < 120; i++) {
			// Builds 120 ids {0,0,1,i} and 16-byte contents that start with i.
			ids.add(new byte[] {0, 0, 1, (byte) i});
			byte[] content = new byte[16];
			content[0] = (byte) i;
			data.add(content);
		}
		ArrayList callbacks = new ArrayList();
		// Steps report through empty, and only the final step's result is recorded.
		for (int i = 0; i < 18; i++)
			callbacks.add(TaskFactory.empty);
		callbacks.add(record());
		assertEquals("9000", run(TaskFactory.newUpdateKey(context, manager.bConn, callbacks, ids, data, manager.getSectionkey()), 1).get(0)[0]);

		ArrayList steps = new ArrayList(Arrays.asList(new SelectSunfareStep2(manager.bConn),
				new ReadIndexedBlockStep(manager, 3), new ReadIndexedBlockStep(manager, 18)));
		List<String[]> r = run(new Task(context, false, steps, record(3)), 3);
		// 0x5A is 90, so indexed block 3 begins with the ids for i = 90 and 91.
		assertTrue(r.get(1)[1].startsWith("0000015A" + "0000015B"));
		// Each 16-byte entry takes 32 hex characters, so offset 7 × 32 is the eighth entry of
		// block 18; its first byte, 0x77 = 119, is the last content.
		assertEquals("77", r.get(2)[1].substring(7 * 32, 7 * 32 + 2));
	}
}
