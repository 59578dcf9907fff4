package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/** Stand-in for the payment SDK's progress dialog: a plain ProgressDialog with the message. */
public class Progress {

	public static Dialog show(Context context, String message) {
		return ProgressDialog.show(context, null, message, true, false);
	}
}
