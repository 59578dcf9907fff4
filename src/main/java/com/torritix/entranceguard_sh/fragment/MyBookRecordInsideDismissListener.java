/*
 * Dismiss listener for the loading dialog that calls DataGetter.interrupt() on every dismissal,
 * whether the user cancels the dialog or code 1 closes it.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class MyBookRecordInsideDismissListener implements
		DialogInterface.OnDismissListener {
	final MyBookRecordInsideFragment fragment;

	MyBookRecordInsideDismissListener(MyBookRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
}
