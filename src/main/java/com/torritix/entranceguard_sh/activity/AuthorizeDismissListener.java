/*
 * Closing the dialog on the authorize-entrance screen triggers this listener, which calls
 * DataGetter.interrupt() so any pending DataGetter work is interrupted along with it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class AuthorizeDismissListener implements DialogInterface.OnDismissListener{
	 final AuthorizeEntranceActivity activity;
	 AuthorizeDismissListener(AuthorizeEntranceActivity activity){
		 this.activity = activity;
	 }

	 @Override
	 public void onDismiss(DialogInterface dialog) {
	       DataGetter.interrupt();
	 }
}
