/*
 * Reacts to the dismissal of whichever dialog it is set on by calling DataGetter.interrupt,
 * whatever caused the dismissal.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class GuardDismissListener implements DialogInterface.OnDismissListener{

	GuardActivity activity;
	GuardDismissListener(GuardActivity a) {
		activity = a;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		DataGetter.interrupt();
	}

}
