/*
 * Confirm button of the service call dialog: reads the phone number shown in the dialog's view,
 * dials it through TelNumUtil, then dismisses the dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.TelNumUtil;

class FlowServiceCallConfirmListener implements DialogInterface.OnClickListener{

	private final View view ;
	FlowDetailActivity activity;
	FlowServiceCallConfirmListener(FlowDetailActivity a, View v) {
		view =v ;
		activity= a ;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.tv_phonenum = (TextView) view.findViewById(R.id.tv_phonenum);
		String phonenum = activity.tv_phonenum.getText().toString();
		//呼叫物业电话
		if(phonenum != null && !phonenum.equals("")){
			TelNumUtil.call(activity, phonenum);
		}
		 
		activity.serviceCallDialog.dismiss();
	}

}
