/*
 * Moves only the content child: offset is its left edge, positive while the left menu shows and
 * negative for the right one. open and close set openRole and then either jump offset to
 * targetOffset or animate it with the Scroller. onLayout keeps the menus fixed at the edges and
 * shows only an uncovered one, and the content is drawn on top.
 */
package com.torritix.entranceguard_sh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.torritix.entranceguard_sh.R;

/**
 * 侧滑菜单: a content view over up to two menus, each child marked by its layout_role attribute
 * (content; primaryMenu on the left; secondaryMenu on the right), a menu as wide as its
 * layout_width. open slides the content aside to show a menu, close slides it back.
 */
public class SlideMenu extends ViewGroup {

	private static final int CONTENT = 0;

	private static final int PRIMARY_MENU = 1;

	private static final int SECONDARY_MENU = 2;

	private final Scroller scroller;

	// The role of the open menu, CONTENT when closed.
	private int openRole = CONTENT;

	// Where the content's left edge is now.
	private int offset;

	/**
	 * Each run copies the scroller's current x into offset and relays out, reposting itself every
	 * 16 ms until the scroller finishes.
	 */
	private final Runnable slideStep = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				offset = scroller.getCurrX();
				requestLayout();
			}
			if (!scroller.isFinished()) {
				postDelayed(this, 16);
			}
		}
	};

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// Without this, getChildDrawingOrder below is never consulted.
		setChildrenDrawingOrderEnabled(true);
	}

	public boolean isOpen() {
		return openRole != CONTENT;
	}

	/** Opens the right (secondary) menu when right is true, else the left (primary) one. */
	public void open(boolean right, boolean animate) {
		// Without a child of that role, open does nothing and openRole stays as it was.
		if (findRole(right ? SECONDARY_MENU : PRIMARY_MENU) != null) {
			slide(right ? SECONDARY_MENU : PRIMARY_MENU, animate);
		}
	}

	public void close(boolean animate) {
		slide(CONTENT, animate);
	}

	private void slide(int role, boolean animate) {
		openRole = role;
		// Stopping any running slide first lets the new one start from the current offset, so a
		// reversal mid-slide does not jump.
		scroller.forceFinished(true);
		if (animate) {
			// Example: closed, with a 240px left menu, the scroll goes from 0 by +240 over 250 ms.
			scroller.startScroll(offset, 0, targetOffset() - offset, 0, 250);
			postDelayed(slideStep, 16);
		} else {
			offset = targetOffset();
			requestLayout();
		}
	}

	private int targetOffset() {
		View menu = findRole(openRole);
		if (openRole == CONTENT || menu == null) {
			return 0;
		}
		// The right menu stays at the right edge, so the content moves left by that menu's width.
		return openRole == PRIMARY_MENU ? menu.getMeasuredWidth() : -menu.getMeasuredWidth();
	}

	private View findRole(int role) {
		for (int i = 0; i < getChildCount(); i++) {
			if (((LayoutParams) getChildAt(i).getLayoutParams()).role == role) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			// The content is forced to the full width; a menu gets its own layout_width, and every
			// child gets the full height.
			int widthSpec = params.role == CONTENT ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: getChildMeasureSpec(widthMeasureSpec, 0, params.width);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: open(false, false) before the first measure computes offset 0 from a menu width
		// of 0; this layout then sets it to the measured width.
		if (scroller.isFinished()) {
			// Menus measured after an open take their place now.
			offset = targetOffset();
		}
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int role = ((LayoutParams) child.getLayoutParams()).role;
			// Menus never move: the primary's left edge is 0 and the secondary's right edge meets
			// this view's.
			int left = role == CONTENT ? offset : role == PRIMARY_MENU ? 0 : width - child.getMeasuredWidth();
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			if (role != CONTENT) {
				// A menu shows, and takes touches, only while the content is slid off it.
				boolean shown = role == PRIMARY_MENU ? offset > 0 : offset < 0;
				child.setVisibility(shown ? VISIBLE : INVISIBLE);
			}
		}
	}

	/** The content is drawn last, over the menus. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		View content = findRole(CONTENT);
		// With no content child the last index is drawn last, which leaves the order unchanged.
		int contentIndex = content == null ? childCount - 1 : indexOfChild(content);
		if (i == childCount - 1) {
			return contentIndex;
		}
		// Example: children content, primary, secondary give contentIndex 0, and draw steps 0, 1,
		// 2 map to 1, 2, 0.
		return i < contentIndex ? i : i + 1;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
		return new LayoutParams(params);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		// Any other params type fails this check, so addView converts it through
		// generateLayoutParams; that is what lets findRole cast every child's params.
		return params instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		int role;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideMenu_Layout);
			// A child without layout_role counts as content.
			role = a.getInt(R.styleable.SlideMenu_Layout_layout_role, CONTENT);
			a.recycle();
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			// Plain ViewGroup params converted here keep role 0, CONTENT.
			if (source instanceof LayoutParams) {
				role = ((LayoutParams) source).role;
			}
		}
	}
}
