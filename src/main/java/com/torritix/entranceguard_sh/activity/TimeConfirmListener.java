/*
 * Builds a "year-month-day hour:minute:00" string from the five picker wheels, writes it into the
 * activity's time view and closes the picker.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;
import android.view.View;

import com.torritix.entranceguard_sh.util.DateFormatUtil;

class TimeConfirmListener implements View.OnClickListener{

	InsideInfoActivity activity ;
	/**
	 * Added to the year wheel's index to get the calendar year.
	 */
	private final int yearOffset ;
	
	TimeConfirmListener(InsideInfoActivity a, int offset) {
		activity = a ;
		yearOffset = offset ;
	}
	
	@Override
	public void onClick(View v) {
		StringBuilder builder = new StringBuilder();
		builder.append(activity.wheelYear.getCurrentItem() + yearOffset + "-");
		// Month and day wheels are zero-based, so index 4 becomes month 5; hour and minute indexes
		// are used as they are.
		builder.append(DateFormatUtil.getThanLess10(activity.wheelMonth.getCurrentItem() + 1)
				+ "-");
		builder.append(DateFormatUtil.getThanLess10(activity.wheelDay.getCurrentItem() + 1)
				+ " ");
		builder.append(DateFormatUtil.getThanLess10(activity.wheel_hour.getCurrentItem()) + ":");
		builder.append(DateFormatUtil.getThanLess10(activity.wheel_minute.getCurrentItem()) + ":");
		builder.append("00");

		Log.i("msg", "选择时间为：" + builder.toString());
		
		activity.timeView.setText(builder.toString());
		
		activity.timeDialog.dismiss();
	}

}
