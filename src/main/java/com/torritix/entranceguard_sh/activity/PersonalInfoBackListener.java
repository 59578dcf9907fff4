/*
 * Closes the personal info screen when its back control is clicked, by calling finish() on the
 * activity it was given.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class PersonalInfoBackListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

	PersonalInfoBackListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
