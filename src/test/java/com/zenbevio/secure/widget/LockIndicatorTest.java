/*
 * Lays out a LockIndicator at 300x300 with a diagonal pattern and draws it into a Canvas subclass.
 * That canvas only records the bitmap passed to each drawBitmap call, which shows the test both
 * the draw order and which bitmap each cell used.
 */
package com.zenbevio.secure.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The indicator draws its 3x3 grid with the focused bitmap on the pattern's cells. */
@RunWith(RobolectricTestRunner.class)
public class LockIndicatorTest {

	@Test
	public void drawsTheGridWithTheTwoBitmaps() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LockIndicator indicator = new LockIndicator(activity);
		indicator.setPattern(Arrays.asList(Cell.of(0, 0), Cell.of(1, 1), Cell.of(2, 2)));
		indicator.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
		final List<Bitmap> drawn = new ArrayList<Bitmap>();
		indicator.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
			}
		});

		assertEquals(9, drawn.size());
		Bitmap focused = drawn.get(0);
		Bitmap normal = drawn.get(1);
		assertNotSame(focused, normal);
		// Nine draws in row order put the diagonal cells (0,0), (1,1) and (2,2) at indexes 0, 4
		// and 8. i % 4 == 0 selects exactly those, and every other cell must get the normal
		// bitmap.
		for (int i = 0; i < 9; i++)
			assertSame(i % 4 == 0 ? focused : normal, drawn.get(i));
		// The bitmap is 14 px wide even though the view was measured at 300.
		assertEquals(14, normal.getWidth());
	}
}
