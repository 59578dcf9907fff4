/*
 * Confirm-button listener for the service-call dialog. It reads the number shown in the dialog's
 * layout, passes it to TelNumUtil.call, and then closes the dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.TelNumUtil;

class CallServiceConfirmListener implements DialogInterface.OnClickListener{

	final TelChargeActivity activity;
	private final View view;
	CallServiceConfirmListener(TelChargeActivity activity, View view){
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// view must be the dialog layout containing phone_num. The looked-up TextView is stored on
		// the activity as well.
		activity.tv_phonenum = (TextView) view.findViewById(R.id.phone_num);
		String phoneString = activity.tv_phonenum.getText().toString();
		// An empty number skips the call, but the dialog is still dismissed below.
		if (phoneString != null && !phoneString.equals("")) {
			TelNumUtil.call(activity, phoneString);
		}
		activity.serviceCallDialog.dismiss();
		
	}
	
}
