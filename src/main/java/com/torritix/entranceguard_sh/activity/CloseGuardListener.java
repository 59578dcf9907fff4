/*
 * Closes the GuardActivity when the attached view is clicked, by finishing it.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class CloseGuardListener implements View.OnClickListener{

	GuardActivity activity;
	CloseGuardListener(GuardActivity a) {
		activity = a ;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
