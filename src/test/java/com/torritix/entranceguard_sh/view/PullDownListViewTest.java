/*
 * Checks pull-to-refresh on PullDownListView by feeding it synthetic gestures. A short pull does
 * nothing. A long pull fires the listener once and shows the refreshing text. Further pulls are
 * ignored until onRefreshComplete resets the header, and after that a pull refreshes again.
 */
package com.torritix.entranceguard_sh.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullDownListViewTest {

	private int refreshes;

	/**
	 * Each gesture is a down, move, up sequence sharing one down time, so the list sees a single
	 * drag of dy pixels from y=5. Idling the main looper afterwards lets posted header updates run
	 * before the asserts.
	 */
	private static void pull(PullDownListView list, float dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 5 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 5 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullPastTheHeaderRefreshesUntilComplete() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownListView list = new PullDownListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		list.setonRefreshListener(() -> refreshes++);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is the header: callers read their rows from position 1.
		assertEquals("a", list.getItemAtPosition(1));
		TextView header = (TextView) list.getAdapter().getView(0, null, list);

		// A 40 px pull stays below the refresh threshold, so nothing refreshes and the header
		// falls back to height 0.
		pull(list, 40);
		assertEquals(0, refreshes);
		assertEquals(0, header.getLayoutParams().height);

		pull(list, 400);
		assertEquals(1, refreshes);
		assertEquals("正在刷新…", header.getText().toString());
		// A second long pull while still refreshing does not trigger the listener again.
		pull(list, 400);
		assertEquals(1, refreshes);

		list.onRefreshComplete();
		assertEquals(0, header.getLayoutParams().height);
		assertEquals("下拉刷新", header.getText().toString());
		pull(list, 400);
		assertEquals(2, refreshes);
	}
}
