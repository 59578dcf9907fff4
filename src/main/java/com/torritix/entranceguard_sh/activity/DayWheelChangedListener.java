/*
 * Resizes the day wheel of InsideInfoActivity to match a newly chosen month.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.view.WheelView;

class DayWheelChangedListener implements OnWheelChangedListener{

	InsideInfoActivity activity ;
	DayWheelChangedListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void onChanged(WheelView wheel, int arg1, int arg2) {
		// arg2 is treated as a zero-based month: indexes 3, 5, 8 and 10 get 30 days, 1 gets 28,
		// the other months 31; any other value leaves the adapter unchanged.
		switch (arg2) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31,
					"%02d"));
			break;
		case 3:
		case 5:
		case 8:
		case 10:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30,
					"%02d"));
			break;
		case 1:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 28,"%02d"));
			break;
		}
	}

}
