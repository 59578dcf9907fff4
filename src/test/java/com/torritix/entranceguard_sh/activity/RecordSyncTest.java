/*
 * Checks that swipe records on the simulated card reader are uploaded to the backend and then
 * cleared on the card. This is tested at start, from the sync tile, after a reader mode change,
 * and while the backend is down. Every test starts logged in, launches the main screen and waits
 * for the sync-complete toast before it adds records or clicks. setUp installs an
 * uncaught-exception handler that collects crashes from background threads. tearDown restores the
 * previous handler before AppStart.down().
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenrinia.bluetooth43.SunwardtelClientService;
import com.google.gson.JsonElement;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.reader.CardReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Swipe records on the card go to the backend, and its answer back to the card. */
@RunWith(RobolectricTestRunner.class)
public class RecordSyncTest {
	/**
	 * A Vector, because background threads add to it while the test thread reads it.
	 */
	private final List<Throwable> crashes = new Vector<Throwable>();
	private Thread.UncaughtExceptionHandler before;
	private CardReader reader;

	@Before
	public void setUp() throws Exception {
		AppStart.up();
		AppStart.loggedIn();
		reader = CardReader.get();
		// On a phone an exception no thread catches ends the app.
		before = Thread.getDefaultUncaughtExceptionHandler();
		// The handler is set for the whole JVM, so tearDown must put back the one saved in before.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(before);
		AppStart.down();
	}

	/**
	 * Eight bytes that differ only in the last one. The uploads are expected as each byte in two
	 * hex digits, so record(1) becomes 2015030500000101.
	 */
	private static byte[] record(int n) {
		return new byte[] {0x20, 0x15, 0x03, 0x05, 0, 0, 1, (byte) n};
	}

	private static List<String> uploaded() throws Exception {
		List<String> list = new ArrayList<String>();
		// Collects the record field of every row in the backend's records store, in store order.
		for (JsonElement e : BackendServer.start().store().rows("records"))
			list.add(e.getAsJsonObject().get("record").getAsString());
		return list;
	}

	/** The start syncs once the reader is connected and verified: nothing reads the card before. */
	private MainActivity startAndSync() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		AppStart.await(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		return main;
	}

	/** Clicks the sync tile once the mode change's pause has given it back its listener. */
	private static void clickSync(MainActivity main) throws Exception {
		View tile = main.findViewById(R.id.ly_upload);
		AppStart.await(() -> shadowOf(tile).getOnClickListener() == main);
		// Clears earlier toasts, so a caller's wait for the sync-complete toast cannot be
		// satisfied by a previous sync.
		ShadowToast.reset();
		tile.performClick();
	}

	@Test
	public void theStartUploadsTheCardsRecordsAndClearsThemOnTheCard() throws Exception {
		reader.addSwipeRecord(record(1));
		reader.addSwipeRecord(record(2));
		startAndSync();
		// Both records must be gone from the card and uploaded in swipe order, and no background
		// thread may have thrown.
		assertEquals(0, reader.swipeRecordCount());
		List<String> expected = new ArrayList<String>();
		expected.add("2015030500000101");
		expected.add("2015030500000102");
		assertEquals(expected, uploaded());
		assertTrue("uncaught: " + crashes, crashes.isEmpty());
	}

	@Test
	public void theSyncTileUploadsRecordsSwipedSinceTheStart() throws Exception {
		MainActivity main = startAndSync();
		reader.addSwipeRecord(record(3));
		clickSync(main);
		AppStart.await(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, reader.swipeRecordCount());
		assertEquals("2015030500000103", uploaded().get(0));
	}

	@Test
	public void aModeChangeOfTheReaderReconnectsAndSyncsTheRecordsSwipedMeanwhile() throws Exception {
		MainActivity main = startAndSync();
		reader.addSwipeRecord(record(5));
		// Reset, so the start's sync-complete toast cannot satisfy the wait for the reconnect's
		// sync.
		ShadowToast.reset();
		// What the card service reports when the reader announces a mode change (control code 20).
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SunwardtelClientService.SUN_DATA_VERIFYMSG)
				.putExtra(SunwardtelClientService.SUN_VALUE_STATUS, 101));
		AppStart.await(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		// The connection flag must be set again, which shows the reader reconnected before the
		// records were synced.
		assertTrue(main.simManager.bConn.isConnect);
		assertEquals(0, reader.swipeRecordCount());
		assertEquals("2015030500000105", uploaded().get(0));
	}

	@Test
	public void anUnreachableBackendLeavesTheRecordsOnTheCardAndTheTileUsable() throws Exception {
		MainActivity main = startAndSync();
		// With the backend stopped the upload fails, and the record must stay on the card.
		BackendServer.stop();
		reader.addSwipeRecord(record(4));
		clickSync(main);
		AppStart.await(() -> "上传记录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, reader.swipeRecordCount());
		// Restarting the backend lets a second click upload the same record. clickSync's wait also
		// shows that the tile got its listener back after the failure.
		BackendServer.start();
		clickSync(main);
		AppStart.await(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, reader.swipeRecordCount());
		assertEquals("2015030500000104", uploaded().get(0));
	}
}
