/*
 * Turns horizontal flings on the bill screen into month page changes. A left fling raises
 * currentPager to at most 5 and a right fling lowers it to at least 0, and each change updates the
 * tab icons and label colours through changeState before requesting and showing that month's
 * bills. Vertical flings are tested but do nothing.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TelChargeGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final TelChargeActivity activity;
	/**
	 * A swipe changes the month only after a horizontal travel of more than 150 px at a speed
	 * above 10.
	 */
	private int horizontalMinDistance = 150;
	private int minVelocity = 10;
	private TelChargeActivity context;

	public TelChargeGestureListener(TelChargeActivity activity,
			TelChargeActivity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i(getClass().getName(),
				"onFling-----" + activity.actionName(e2.getAction()) + ",("
						+ e1.getX() + "," + e1.getY() + ") ,(" + e2.getX()
						+ "," + e2.getY() + ")");

		// Example: start x 400, end x 200 travels 200 > 150, a left fling if |velocityX| > 10.
		if (e1.getX() - e2.getX() > horizontalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// 向左  翻下一个
			if (activity.currentPager < 5) {
				activity.currentPager += 1;
				// The tab selection must be set before the colour pass, which reads it; the bills
				// are then fetched and redrawn.
				activity.changeState.changeImageBtn(activity.currentPager);
				activity.changeState.changeImageBtnTextColor();
				activity.requestBill();
				activity.updateMonthBills();
			} else {
				// At the last page the fling only keeps the index at 5; no bill request is sent.
				activity.currentPager = 5;
			}

		} else if (e2.getX() - e1.getX() > horizontalMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// 向右  翻上一个
			if (activity.currentPager > 0) {
				activity.currentPager -= 1;
				activity.changeState.changeImageBtn(activity.currentPager);
				activity.changeState.changeImageBtnTextColor();
				activity.requestBill();
				activity.updateMonthBills();
			} else {
				activity.currentPager = 0;
			}

		} else if (e1.getY() - e2.getY() > 20
				&& Math.abs(velocityY) > minVelocity) {
			// 向上滑动

		} else if (e2.getY() - e1.getY() > 20
				&& Math.abs(velocityY) > minVelocity) {
			// 向下滑动
		}

		// Returning false leaves the fling unconsumed.
		return false;
	}
}
