/*
 * Keeps one current index plus scrollOffset, the pixel shift of the rows. move turns any drag or
 * scroller step into whole-item changes through changeItem and keeps the remainder, and onDraw
 * shifts the rows around currentItem by it. On release a fling or short snap runs on the Scroller,
 * stepped by scrollStep, which snaps the offset to zero after a fling. Items show and touches are
 * taken only once an adapter with items is set.
 */
package com.torritix.entranceguard_sh.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.torritix.entranceguard_sh.adapter.WheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;

/**
 * 滚轮选择控件: a vertical picker over a WheelAdapter. The current item sits in the middle band;
 * a drag or fling moves the items, the one nearest the band becomes current, and every change
 * reaches the OnWheelChangedListeners as onChanged(wheel, old, new). When cyclic, the last item
 * is followed by the first.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private static final int ITEM_COLOR = 0xFF888888;

	private static final int CURRENT_COLOR = 0xFF222222;

	private WheelAdapter adapter;

	private int currentItem;

	private boolean cyclic;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint bandPaint = new Paint();

	/**
	 * Two text heights per row: 20sp at scaled density 2 gives 40px text and 80px rows.
	 */
	private final int itemHeight;

	// How far the items are moved down from their rest place, within half an item.
	private int scrollOffset;

	private float lastY;

	private VelocityTracker velocityTracker;

	private final Scroller scroller;

	/**
	 * The scroller counts from 0, so this keeps its last position to turn positions into per-frame
	 * deltas.
	 */
	private int lastScrollerY;

	private final Runnable scrollStep = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				move(scroller.getCurrY() - lastScrollerY);
				lastScrollerY = scroller.getCurrY();
			}
			if (!scroller.isFinished()) {
				postDelayed(this, 16);
			} else if (scrollOffset != 0) {
				// After a fling stops between items, a 200 ms scroll by -scrollOffset settles the
				// nearest item in the band.
				startScroll(false, -scrollOffset);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x2233B5E5);
		itemHeight = (int) (paint.getTextSize() * 2);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter list (31 days to 28) keeps the current item inside it.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			// An empty adapter makes this 0, not -1.
			currentItem = Math.max(adapter.getItemsCount() - 1, 0);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		index = itemIndex(index);
		// On a non-cyclic wheel an out-of-range index is ignored, as is any index when there are
		// no items.
		if (index < 0) {
			return;
		}
		// Stops any running scroll and clears the shift, so the chosen item rests in the band.
		scroller.forceFinished(true);
		scrollOffset = 0;
		changeItem(index);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** The adapter index shown at index, wrapped when cyclic; -1 when there is none. */
	private int itemIndex(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return -1;
		}
		if (cyclic) {
			// Java's % keeps the sign of index, so count is added back: with 12 items, -1 gives 11
			// and 13 gives 1.
			return (index % count + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	private void changeItem(int index) {
		int old = currentItem;
		currentItem = index;
		invalidate();
		// Listeners hear only real changes, synchronously and in the order they were added.
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/** Moves the items down by dy pixels (up when negative). */
	private void move(int dy) {
		int count = adapter.getItemsCount();
		scrollOffset += dy;
		// Example: itemHeight 80, scrollOffset 0, dy +50: round(0.625) is 1, so the previous item
		// becomes current and the offset drops to -30.
		int steps = Math.round((float) scrollOffset / itemHeight);
		int index = currentItem - steps;
		// When clamped, scrollOffset is first set to exactly steps rows and then reduced by them,
		// so it ends at 0 and there is no overscroll.
		if (!cyclic && (index < 0 || index >= count)) {
			// The first and last items stop the wheel.
			index = index < 0 ? 0 : count - 1;
			steps = currentItem - index;
			scrollOffset = steps * itemHeight;
		}
		scrollOffset -= steps * itemHeight;
		changeItem(itemIndex(index));
	}

	private void startScroll(boolean fling, int value) {
		// Reset because both scroller calls below start at y 0.
		lastScrollerY = 0;
		if (fling) {
			scroller.fling(0, 0, 0, value, 0, 0, -100000, 100000);
		} else {
			scroller.startScroll(0, 0, 0, value, 200);
		}
		postDelayed(scrollStep, 16);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no adapter or no items, the wheel takes no touches.
		if (itemIndex(0) < 0) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// lastY moves by the rounded amount only, so fractions of a pixel carry into the next
			// move.
			int dy = Math.round(event.getY() - lastY);
			lastY += dy;
			move(dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pixels per second; a positive value means the finger moved down, the same direction
			// as a positive dy in move.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
				startScroll(true, velocity);
			} else if (scrollOffset != 0) {
				startScroll(false, -scrollOffset);
			}
			break;
		}
		// Consuming every event keeps the whole gesture coming here.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = adapter == null ? 0 : adapter.getMaximumLength();
		// Wide enough for the longest item in "0" widths, at least two, plus one text size of
		// margin on each side.
		int width = (int) (paint.measureText("0") * Math.max(chars, 2) + paint.getTextSize() * 2);
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int center = getHeight() / 2;
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, bandPaint);
		// Ascent is negative, so subtracting half of descent plus ascent centres the text on
		// center; scrollOffset then shifts every row.
		float baseline = center - (paint.descent() + paint.ascent()) / 2 + scrollOffset;
		// Example: height 400 with 80px rows gives center 200 and half 3, so seven rows are drawn
		// and the outer ones are partly clipped.
		int half = center / itemHeight + 1;
		for (int i = -half; i <= half; i++) {
			int index = itemIndex(currentItem + i);
			// On a non-cyclic wheel, indexes past either end come back as -1 and leave their row
			// blank.
			String text = index < 0 ? null : adapter.getItem(index);
			if (text != null) {
				paint.setColor(i == 0 ? CURRENT_COLOR : ITEM_COLOR);
				canvas.drawText(text, getWidth() / 2f, baseline + i * itemHeight, paint);
			}
		}
	}
}
