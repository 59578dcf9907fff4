/*
 * Calls DataGetter.interrupt() whenever the dialog it is registered on is dismissed, in any way;
 * the activity reference is only stored here.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class OutsideBookConfirmDismissListener implements DialogInterface.OnDismissListener {

	final OutsideBookConfirmActivity activity;

	OutsideBookConfirmDismissListener(OutsideBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
};
