/*
 * After an empty background step, this runs on the UI thread to check how many lines introView
 * shows, and reveals toggleButton when there are more than three.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.AsyncTask;
import android.view.View;

class OutsideBookCompanyInfoExpandTask extends AsyncTask {

	final OutsideBookCompanyInfoActivity activity;

	OutsideBookCompanyInfoExpandTask(
			OutsideBookCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.introLineCount = activity.introView.getLineCount();
		// Example: 5 lines makes the button visible, while 3 or fewer leaves its visibility
		// unchanged.
		if (activity.introLineCount > 3) {
			activity.toggleButton.setVisibility(View.VISIBLE);
		}
	}

};
