/*
 * Calls the static DataGetter.interrupt() whenever the BookConfirmActivity dialog it is registered
 * on is dismissed, by code or by the user.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class BookConfirmDismissListener implements DialogInterface.OnDismissListener{

	
	final BookConfirmActivity activity;
	
	BookConfirmDismissListener(BookConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}

}
