/*
 * Calls DataGetter.interrupt whenever the dialog it is set on in InsideInfoActivity is dismissed,
 * whatever caused the dismissal.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class InsideInfoDismissListener implements DialogInterface.OnDismissListener{

	InsideInfoActivity activity ;
	InsideInfoDismissListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		DataGetter.interrupt();
	}

}
