/*
 * Applies codes from MyBookRecordInsideFragment and its data listener to the UI. Code 0 shows the
 * loading dialog with msg.obj as its text, 1 dismisses it, 2 and 5 show failure toasts, 3 shows
 * the empty view, and 4 hides it and redraws the list.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class MyBookRecordInsideHandler extends Handler {
	final MyBookRecordInsideFragment fragment;

	MyBookRecordInsideHandler(MyBookRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String text = msg.obj.toString();
				fragment.tvMsg.setText(text);
				if (!fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.show();
				}
				fragment.loadingDialog.setContentView(fragment.contentView);
				break;
			case 1:
				// Dismissing also fires the dialog's dismiss listener, which calls
				// DataGetter.interrupt().
				fragment.loadingDialog.dismiss();
				break;
			case 2: // 获取预约信息接口失败
				Toast.makeText(fragment.activity, "获取内访预约失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.emptyView.setText("您没有内访预约");
				break;
			case 4:
				fragment.emptyView.setVisibility(View.GONE);
				fragment.recordAdapter.notifyDataSetChanged();
				break;
			case 5:
				Toast.makeText(fragment.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
