/*
 * When confirm is clicked, builds a date-time string from the five wheels, shows it in tvTime and
 * closes the time dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;
import android.view.View;

import com.torritix.entranceguard_sh.util.DateFormatUtil;

class OutsideCustomerInfoTimeConfirmListener implements
		View.OnClickListener {

	final OutsideCustomerInfoActivity activity;

	private final int baseYear;

	OutsideCustomerInfoTimeConfirmListener(
			OutsideCustomerInfoActivity activity, int baseYear) {
		this.activity = activity;
		this.baseYear = baseYear;
	}

	@Override
	public void onClick(View v) {

		StringBuilder time = new StringBuilder();
		// The two ints add before the string is joined, so the year is baseYear plus the year
		// wheel index. Month and day indices get one added, hour and minute indices are used as
		// they are, and the seconds are always 00.
		time.append(baseYear + activity.wheelYear.getCurrentItem() + "-");
		time.append(DateFormatUtil.getThanLess10(activity.wheelMonth
				.getCurrentItem() + 1)
				+ "-");
		time.append(DateFormatUtil.getThanLess10(activity.wheelDay
				.getCurrentItem() + 1)
				+ " ");
		time.append(DateFormatUtil.getThanLess10(activity.wheel_hour
				.getCurrentItem())
				+ ":");
		time.append(DateFormatUtil.getThanLess10(activity.wheel_minute
				.getCurrentItem())
				+ ":");
		time.append("00");
		Log.i("msg", "选择时间为：" + time.toString());
		activity.tvTime.setText(time.toString());
		activity.timeDialog.dismiss();
	}
};
