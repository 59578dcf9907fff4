/*
 * On click, shows a progress dialog, registers a ReceiveResultListener with DataGetter, then
 * requests approval of the activity's order with the flag "N".
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

import com.torritix.entranceguard_sh.constant.DataGetter;

class AuthorizeConfirmClickListener implements View.OnClickListener{

	AuthorizeConfirmActicity activity ;
	AuthorizeConfirmClickListener(AuthorizeConfirmActicity a) {
		activity = a ;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog("正在授权");
		// The result listener is registered before the request is sent.
		DataGetter.setListener(new ReceiveResultListener(this));
		DataGetter.OrderApprove(activity.getApplicationContext(), "N", activity.orderid);
	}

}
