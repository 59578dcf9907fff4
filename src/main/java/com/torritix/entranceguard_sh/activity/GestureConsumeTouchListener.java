/*
 * Touch listener for TelChargeActivity that passes every event to mGestureDetector and returns
 * true. The event is consumed, so the touched view's own touch handling does not run.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 转发手势，消耗事件
 *
 */
class GestureConsumeTouchListener implements View.OnTouchListener{
	final TelChargeActivity activity;
	GestureConsumeTouchListener(TelChargeActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.mGestureDetector.onTouchEvent(event);  
	    return true; 
	}
}
