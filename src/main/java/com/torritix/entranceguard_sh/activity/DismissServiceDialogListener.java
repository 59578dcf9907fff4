/*
 * Dialog button handler that only dismisses FlowDetailActivity's service call dialog, with no call
 * placed.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class DismissServiceDialogListener implements DialogInterface.OnClickListener{

	FlowDetailActivity activity;
	DismissServiceDialogListener(FlowDetailActivity a) {
		activity = a ;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.serviceCallDialog.dismiss();
	}

}
