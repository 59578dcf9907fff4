/*
 * Dismissing MainActivity's dialog, however it happens, calls the static DataGetter.interrupt. The
 * stored activity is not used in this listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class MainDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainDismissListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
}
