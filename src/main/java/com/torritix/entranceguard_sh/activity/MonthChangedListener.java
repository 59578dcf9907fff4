/*
 * Keeps the day wheel's range in step with the month wheel. Each time the month changes, it gives
 * the day wheel a new NumericWheelAdapter from 1 to that month's day count.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

/**
 * Holds the attendance activity only to reach its wheels and year array.
 */
class MonthChangedListener implements OnWheelChangedListener {
    final PersonaAttendanceActivity activity;

	MonthChangedListener(PersonaAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a zero-based month index, so 0 is January and 11 is December. February
		// offers 29 days when the year wheel shows a leap year. Values outside 0–11 leave the day
		// wheel unchanged.
		switch (newValue) {
		// Each case builds a fresh adapter; for example, a newValue of 3 gives an adapter from 1
		// to 30.
		case 0:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 1:
			// The year comes from the year wheel's current index into activity.year, read at the
			// moment the month changes, and DateFormatUtil.februaryDays turns it into February's
			// day count.
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, DateFormatUtil.februaryDays(activity.year[activity.wheelYear.getCurrentItem()])));
			break;
		case 2:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 3:
			// Indexes 3, 5, 8 and 10 get 30 days; 0, 2, 4, 6, 7, 9 and 11 get 31.
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
			break;
		case 4:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 5:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
			break;
		case 6:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 7:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 8:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
			break;
		case 9:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 10:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
			break;
		case 11:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		}
	}
}
