/*
 * Exercises WheelView through touch drags, a fling and direct setAdapter and setCurrentItem calls.
 * Each test builds a fresh wheel showing 01 to 12 and logs every change as "old>new" through the
 * changing listener. Item height is taken as a fifth of the wheel's laid-out height. Drags must
 * move whole items and clamp at the ends unless the wheel is cyclic. A fast flick must keep
 * scrolling after release, and a shorter adapter must pull the current item back into range.
 */
package com.torritix.entranceguard_sh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private final List<String> changes = new ArrayList<String>();

	private WheelView wheel(boolean cyclic) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wheel.setCyclic(cyclic);
		wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
		activity.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();
		return wheel;
	}

	/** A slow drag by dy pixels: it moves the wheel and leaves no fling. */
	private static void drag(WheelView wheel, float dy) {
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// The move comes two seconds after the down and the up two seconds later still, so release
		// velocity is near zero.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragMovesItemByItemAndStopsAtTheEnds() {
		WheelView wheel = wheel(false);
		int itemHeight = wheel.getHeight() / 5;
		// A drag of 2.2 items up settles on item 2 and reports one change, 0>2, not one change per
		// item passed.
		drag(wheel, -2.2f * itemHeight);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0>2"), changes);
		// Thirty items overshoots a twelve-item list, so a non-cyclic wheel stops at index 11. The
		// opposite drag stops at 0.
		drag(wheel, -30 * itemHeight);
		assertEquals(11, wheel.getCurrentItem());
		drag(wheel, 30 * itemHeight);
		assertEquals(0, wheel.getCurrentItem());
		// A shorter list keeps the current item inside it (day 31 becomes day 28).
		wheel.setAdapter(new NumericWheelAdapter(1, 31));
		wheel.setCurrentItem(30);
		wheel.setAdapter(new NumericWheelAdapter(1, 28));
		assertEquals(27, wheel.getCurrentItem());
	}

	@Test
	public void cyclicWheelWrapsPastBothEnds() {
		WheelView wheel = wheel(true);
		int itemHeight = wheel.getHeight() / 5;
		// One item down from index 0 on a cyclic wheel wraps to 11. The next drag of two items up
		// then passes 11, 0 and lands on 1.
		drag(wheel, itemHeight);
		assertEquals(11, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0>11"), changes);
		drag(wheel, -2 * itemHeight);
		assertEquals(1, wheel.getCurrentItem());
		// On a cyclic wheel, 13 is taken modulo the 12 items, which gives 1.
		wheel.setCurrentItem(13);
		assertEquals(1, wheel.getCurrentItem());
	}

	@Test
	public void flingCarriesTheWheelOnAfterTheFingerLeaves() {
		WheelView wheel = wheel(false);
		wheel.setAdapter(new NumericWheelAdapter(0, 59));
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		// Five 10 px moves at 10 ms steps make a 50 px upward flick in 50 ms, fast enough to leave
		// a fling.
		for (int i = 1; i <= 5; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, 200 - 10 * i, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 150, 0));
		int afterDrag = wheel.getCurrentItem();
		// Five seconds of looper time let the fling die out. The wheel must end more than two
		// items past where the finger left it, and the last change logged is a single step onto
		// the final item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(wheel.getCurrentItem() > afterDrag + 2);
		assertEquals(wheel.getCurrentItem() - 1 + ">" + wheel.getCurrentItem(), changes.get(changes.size() - 1));
	}
}
