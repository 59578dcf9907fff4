/*
 * Dismiss listener for TelChargeActivity's dialog, which calls DataGetter.interrupt() whenever the
 * dialog closes.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class TelChargeDismissListener implements DialogInterface.OnDismissListener{
	final TelChargeActivity activity;
	TelChargeDismissListener(TelChargeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
	
}
