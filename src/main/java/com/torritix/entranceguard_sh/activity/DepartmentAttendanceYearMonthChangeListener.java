package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

class DepartmentAttendanceYearMonthChangeListener implements OnWheelChangedListener{

	
	final DepartmentAttendanceActivity activity;
	
	DepartmentAttendanceYearMonthChangeListener(DepartmentAttendanceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the month wheel index starting at 0, so index 1 gets 29 days in a leap year
		// of the year wheel and 28 otherwise. Every other index gets 30 or 31 days.
		switch (newValue) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 7:
			case 9:
			case 11:
				activity.wheelDay
						.setAdapter(new NumericWheelAdapter(1, 31));
				break;
			case 1:
				activity.wheelDay
						.setAdapter(new NumericWheelAdapter(1, DateFormatUtil.februaryDays(activity.year[activity.wheelYear.getCurrentItem()])));
				break;
			case 3:
			case 5:
			case 8:
			case 10:
				activity.wheelDay
						.setAdapter(new NumericWheelAdapter(1, 30));
				break;
		}
	}

}
