/*
 * Applies offers screen UI changes by message code. 0 shows the loading dialog with a status text
 * and 1 hides it. 3 fills the list, 4 shows a no offers toast and 5 shows the service error
 * string. Any other code is ignored.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class PerentialInfoHandler extends Handler {
    final PerentialInfoActivity activity;

	PerentialInfoHandler(PerentialInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String message = msg.obj.toString();
			activity.tvMsg.setText(message);
			if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}
			// setContentView runs after show() on every status message, so the custom layout
			// carrying tvMsg is always what the dialog shows.
			activity.loadingDialog.setContentView(activity.contentView);
			break;
		case 1:
			activity.loadingDialog.dismiss();
			break;
		case 3:
			// With an empty datas list the list layout stays hidden; otherwise a new adapter is
			// built each time, so the list shows the current datas.
			if (activity.datas.size() > 0) {
				activity.perentialAdapter = new PerentialAdapter(activity);
				activity.perential_list_layout.setVisibility(View.VISIBLE);
				activity.perential_list.setAdapter(activity.perentialAdapter);
			}
			break;
		case 4:
			Toast.makeText(activity, "没有优惠信息", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(activity, R.string.service_error, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
