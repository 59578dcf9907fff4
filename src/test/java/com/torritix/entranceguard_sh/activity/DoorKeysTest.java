/*
 * Tests the door-key screen from the app's start: after the sync finishes, the screen fetches the
 * card's authorisations from the backend, lists the doors that are still valid, and writes their
 * key table to the card. The card's contents are read back by reflection from CardReader's private
 * memory, as hex per sector of the key application. awaitKeys polls until sector 0 holds the
 * expected last door id, sector 18 has been written and the loading dialog is gone, because the
 * writes end asynchronously. Other tests cover a pull-down refresh that adds a door, and a
 * home-key broadcast that drops the reader connection, which the door screen has to restore.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinia.bluetooth43.BLECommon;
import com.google.gson.JsonObject;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.dialog.SendAccessDialogActivity;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.reader.CardReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The door-key screen: the card's authorisations from the backend, listed and written to the card. */
@RunWith(RobolectricTestRunner.class)
public class DoorKeysTest {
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

	/** The key applet's sector as the reader stand-in holds it, in hex; null while never written. */
	@SuppressWarnings("unchecked")
	private static String keySector(int sn) throws Exception {
		// The sector map is keyed by Arrays.toString of the application id bytes in
		// TaskFactory.sunfare; when the application or the sector has never been written, the
		// result is null.
		Object memory = field(CardReader.get(), "memory");
		Map<Integer, byte[]> sectors = ((Map<String, Map<Integer, byte[]>>) field(memory, "applications"))
				.get(Arrays.toString(TaskFactory.sunfare));
		return sectors == null || sectors.get(sn) == null ? null : BLECommon.bytesToHexString(sectors.get(sn));
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own runtime class, so a field declared in a
		// superclass would not be found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String repeat(String s, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(s);
		return b.toString();
	}

	/** From the start to the door-key screen, through the door-guard menu's third group. */
	private static AuthorizeEntranceActivity openDoors(MainActivity main) throws Exception {
		main.findViewById(R.id.ly_guard).performClick();
		GuardActivity guard = AppStart.next(GuardActivity.class);
		ExpandableListView groups = (ExpandableListView) guard.findViewById(R.id.Guard_exListView);
		// Group position 2 is the third group; its header view is built and passed in as the view
		// that was clicked.
		groups.performItemClick(groups.getExpandableListAdapter().getGroupView(2, false, null, groups), 2, 2);
		return AppStart.next(AuthorizeEntranceActivity.class);
	}

	private static MainActivity startAndSync() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		// Waiting for the "sync complete" toast makes sure the card has been synced before the
		// door screen opens.
		AppStart.await(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		return main;
	}

	/** Waits until the key table's last block is written and the screen's dialog is gone. */
	private static void awaitKeys(AuthorizeEntranceActivity doors, String lastId) throws Exception {
		AppStart.await(() -> {
			try {
				// Polls until sector 0 holds the last door's id, sector 18 has been written and
				// the loading dialog has closed; a reflection failure is rethrown as an
				// AssertionError.
				return keySector(0) != null && keySector(0).contains(lastId) && keySector(18) != null
						&& !doors.loadingDialog.isShowing();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	private static List<String> shown(ListView list) {
		List<String> doors = new ArrayList<String>();
		// Row 0 is the pull-down header.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			doors.add(((Map<?, ?>) list.getItemAtPosition(i)).get("doorintro").toString());
		return doors;
	}

	@Test
	public void theCardsDoorsAreListedTheirKeysWrittenAndATapShowsADoor() throws Exception {
		AuthorizeEntranceActivity doors = openDoors(startAndSync());
		awaitKeys(doors, "00000102");
		ListView list = (ListView) doors.findViewById(R.id.lv_pulldown);
		// The third authorisation (机房) has ended.
		assertEquals(Arrays.asList("A座大门", "研发部"), shown(list));
		// 240 hex characters are 120 bytes: the two 4-byte door ids in list order, then 28 filler
		// words of FF (8 + 112 = 120).
		assertEquals("0000010100000102" + repeat("FFFFFFFF", 28), keySector(0).substring(0, 240));
		// Sector 4 holds one 16-byte entry for each listed door and then 96 bytes of FF, 128 bytes
		// in all; the door whose authorisation has ended gets no entry.
		assertEquals("01000001012015010120301231000000" + "01000001022015010120301231000000" + repeat("FF", 96), keySector(4));

		// Position 2 is the second door, 研发部, because row 0 is the header.
		list.performItemClick(list.getChildAt(2), 2, 0);
		AuthorizeEntranceInfoActivity info = AppStart.next(AuthorizeEntranceInfoActivity.class);
		assertEquals("研发部", ((TextView) info.findViewById(R.id.txView_doorIntro)).getText().toString());
		assertEquals("20150101", ((TextView) info.findViewById(R.id.txView_startTime)).getText().toString());
		info.findViewById(R.id.txView_send_access).performClick();
		SendAccessDialogActivity send = AppStart.next(SendAccessDialogActivity.class);
		send.findViewById(R.id.close).performClick();
		assertEquals(true, send.isFinishing());
	}

	@Test
	public void pullingDownBringsANewAuthorisationToTheListAndTheCard() throws Exception {
		AuthorizeEntranceActivity doors = openDoors(startAndSync());
		awaitKeys(doors, "00000102");
		// Gson's deepCopy makes the new authorisation a separate object, so changing its doorid
		// leaves the first row as it was.
		JsonObject door = backend.store().rows("authorities").get(0).getAsJsonObject().deepCopy();
		door.addProperty("doorid", "00000104");
		door.addProperty("doorintro", "B座大门");
		backend.store().rows("authorities").add(door);

		ListView list = (ListView) doors.findViewById(R.id.lv_pulldown);
		long t = SystemClock.uptimeMillis();
		// A 400-pixel drag with uptime timestamps triggers the list's refresh, which reloads the
		// authorisations and rewrites the card.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 405, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 405, 0));
		awaitKeys(doors, "00000104");
		assertEquals(Arrays.asList("A座大门", "研发部", "B座大门"), shown(list));
		// The new id is appended third, after the existing two, and is followed by the FF filler.
		assertEquals("000001010000010200000104FFFFFFFF", keySector(0).substring(0, 32));
	}

	@Test
	public void afterTheHomeKeyResetTheDoorScreenConnectsTheReaderFirst() throws Exception {
		MainActivity main = startAndSync();
		// A home-key close-dialogs broadcast is sent, and idling the main looper runs its
		// receivers before the reader connection is checked.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, main.simManager.bConn.isConnect);

		AuthorizeEntranceActivity doors = openDoors(main);
		awaitKeys(doors, "00000102");
		// Opening the door screen has reconnected the reader before it writes the keys.
		assertEquals(true, main.simManager.bConn.isConnect);
		assertEquals(Arrays.asList("A座大门", "研发部"), shown((ListView) doors.findViewById(R.id.lv_pulldown)));
	}
}
