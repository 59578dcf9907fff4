/*
 * Confirm handler for the activity's year, month and day wheels: it builds a date string, hands it
 * to applyDate, then dismisses timeDialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AuthorizeConfirmListener implements OnClickListener  {

	final AuthorizeRecordActivity activity;
	AuthorizeConfirmListener(AuthorizeRecordActivity authorizeRecordActivity) {
		activity = authorizeRecordActivity;
	}

	public void onClick(View arg0) {

		StringBuilder sb = new StringBuilder();

		// Year comes from the activity's year array by wheel index; month and day are 0-based
		// items plus 1, padded to two digits, then -000000 is appended, so month item 2 and day
		// item 9 give the year entry followed by 0310-000000.
		sb.append(activity.year[activity.wheelYear.getCurrentItem()])

		.append(
				(activity.wheelMonth.getCurrentItem() + 1) < 10 ? "0"
						+ (activity.wheelMonth.getCurrentItem() + 1)
						: (activity.wheelMonth.getCurrentItem() + 1))

				.append(
						(activity.wheelDay.getCurrentItem() + 1) < 10 ? "0"
								+ (activity.wheelDay.getCurrentItem() + 1)
								: (activity.wheelDay.getCurrentItem() + 1)).append(
						"-").append("00").append("00").append("00");
		activity.applyDate(sb.toString());

		activity.timeDialog.dismiss();
	}
}
