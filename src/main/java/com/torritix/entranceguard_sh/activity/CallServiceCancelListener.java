/*
 * Cancel-button listener for TelChargeActivity's service-call dialog, which only dismisses
 * activity.serviceCallDialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class CallServiceCancelListener implements DialogInterface.OnClickListener{
	
	final TelChargeActivity activity;
	CallServiceCancelListener(TelChargeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.serviceCallDialog.dismiss();
	}
}
