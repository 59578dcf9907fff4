/*
 * Touch listener for TelChargeActivity that behaves the same as GestureConsumeTouchListener. It
 * forwards every event to mGestureDetector and returns true, which stops the view's own handling.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 转发手势，消耗事件
 *
 */
class GestureConsumeTouchListenerB implements View.OnTouchListener{
	final TelChargeActivity activity;
	GestureConsumeTouchListenerB(TelChargeActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.mGestureDetector.onTouchEvent(event);  
	    return true; 
	}
}
