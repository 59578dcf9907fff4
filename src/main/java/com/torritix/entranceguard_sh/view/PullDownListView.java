/*
 * A four-state value drives the header. onTouchEvent moves it from DONE to PULL or RELEASE while
 * the finger drags down from the top, and on up or cancel turns RELEASE into REFRESHING. setState
 * sets the text, and the height for DONE and REFRESHING. onRefreshComplete is the only way out of
 * REFRESHING.
 */
package com.torritix.entranceguard_sh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

/**
 * 下拉刷新列表: a ListView whose row 0 is a header, so the adapter's rows start at 1. Pulling
 * down at the top of the list opens the header; let go past its full height, it shows
 * 正在刷新 and calls OnRefreshListener.onRefresh, and stays until onRefreshComplete.
 */
public class PullDownListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;

	private static final int PULL = 1;

	private static final int RELEASE = 2;

	private static final int REFRESHING = 3;

	/**
	 * Indexed by state, so this order must follow the constant values; PULL shares DONE's text.
	 */
	private static final int[] STATE_TEXTS = { R.string.pull_down_refresh, R.string.pull_down_refresh,
			R.string.pull_down_release, R.string.pull_down_refreshing };

	private final TextView header;

	private final int headerHeight;

	private int state = DONE;

	// Where the pull started; -1 while the list is not at its top.
	private float startY = -1;

	private OnRefreshListener refreshListener;

	public PullDownListView(Context context) {
		this(context, null);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(0xFF666666);
		// 50dp in pixels, 100 at density 2; a pull of at least this arms RELEASE.
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		// Height 0 keeps the header collapsed until a pull.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		setState(DONE);
		// Not selectable, so taps on the header do nothing.
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		setState(DONE);
	}

	private void setState(int state) {
		this.state = state;
		header.setText(STATE_TEXTS[state]);
		// PULL and RELEASE leave the height alone; onTouchEvent sets it from the finger.
		if (state == DONE || state == REFRESHING) {
			setHeaderHeight(state == DONE ? 0 : headerHeight);
		}
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
		params.height = height;
		header.setMaxHeight(height);
		header.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A MOVE also sets startY once the list scrolls back to its top, so the pull is
			// counted from there.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = event.getY();
			}
			if (startY >= 0 && state != REFRESHING && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// The header opens half as far as the finger moves.
				int pulled = (int) (event.getY() - startY) / 2;
				if (pulled > 0) {
					setState(pulled >= headerHeight ? RELEASE : PULL);
					setHeaderHeight(pulled);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared at every gesture end, so the next gesture measures afresh.
			startY = -1;
			// In REFRESHING neither branch applies, so the header stays open until
			// onRefreshComplete.
			if (state == RELEASE) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				setState(DONE);
			}
			break;
		}
		// ListView handling always follows, so normal scrolling is kept.
		return super.onTouchEvent(event);
	}
}
