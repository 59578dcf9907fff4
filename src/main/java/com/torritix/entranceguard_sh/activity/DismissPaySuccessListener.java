/*
 * Dialog button handler that closes the activity's payment success dialog without any other
 * action.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class DismissPaySuccessListener implements DialogInterface.OnClickListener{

	FlowDetailActivity activity;
	DismissPaySuccessListener(FlowDetailActivity a) {
		activity = a ;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.paySuccessDialog.dismiss();
	}

}
