/*
 * Callback told the old and new values when a WheelView's value changes.
 */
package com.torritix.entranceguard_sh.listener;

import com.torritix.entranceguard_sh.view.WheelView;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
