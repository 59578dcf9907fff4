/*
 * Touch listener for TelChargeActivity that forwards each event to mGestureDetector and returns
 * false. The touched view therefore still gets its normal touch handling after the gesture
 * detector.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 转发手势，不消耗事件
 *
 */
class GestureForwardTouchListener implements View.OnTouchListener{

	final TelChargeActivity activity;
	GestureForwardTouchListener(TelChargeActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.mGestureDetector.onTouchEvent(event);
		return false;
	}
}
