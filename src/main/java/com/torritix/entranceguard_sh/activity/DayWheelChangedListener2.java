package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

class DayWheelChangedListener2 implements OnWheelChangedListener {

	final MyAttendanceActivity activity;

	DayWheelChangedListener2(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the zero-based month position, and each case sets the day wheel to that
		// month's length, February's in the year the year wheel shows. For example, 3 gives days 1
		// to 30.
		switch (newValue) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
			break;
		case 1:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, DateFormatUtil.februaryDays(activity.cYear + activity.wheelYear.getCurrentItem())));
			break;
		case 3:
		case 5:
		case 8:
		case 10:
			activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
			break;

		default:
			break;
		}
	}
}
