/*
 * Button listener for TelChargeActivity whose only job is to dismiss activity.cancelTraceDialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class CancelTraceDialogListener implements DialogInterface.OnClickListener{
	final TelChargeActivity activity;
	CancelTraceDialogListener(TelChargeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelTraceDialog.dismiss();
	}
	
}
