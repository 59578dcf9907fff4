/*
 * Callback notified when a WheelView starts and finishes scrolling.
 */
package com.torritix.entranceguard_sh.listener;

import com.torritix.entranceguard_sh.view.WheelView;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);

}
