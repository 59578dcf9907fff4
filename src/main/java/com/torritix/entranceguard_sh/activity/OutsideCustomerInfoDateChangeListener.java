/*
 * Replaces wheelDay's adapter with a 1–31, 1–30 or 1–28 range based on the new wheel index. The
 * index is read as a zero-based month, with 0 as January, matching the time confirm listener,
 * which adds one.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.view.WheelView;

class OutsideCustomerInfoDateChangeListener implements OnWheelChangedListener {

	final OutsideCustomerInfoActivity activity;

	OutsideCustomerInfoDateChangeListener(OutsideCustomerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (newValue) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			// Example: newValue 3 (April) gets days 1 to 30, and newValue 1 always gets 28 days.
			// Values outside 0 to 11 leave the adapter unchanged.
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			break;
		case 1:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
			break;
		case 3:
		case 5:
		case 8:
		case 10:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
			break;
		default:
			break;
		}
	}
};
