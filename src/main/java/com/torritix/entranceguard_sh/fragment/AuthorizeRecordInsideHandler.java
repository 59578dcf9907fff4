/*
 * Turns the numeric codes posted by the data and item listeners into UI changes on
 * AuthorizeRecordInsideFragment. These cover the loading dialog, error and permission toasts, the
 * empty-month title, the normal and abnormal counters, and the list adapter.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

/**
 * 内部授权记录界面
 */
class AuthorizeRecordInsideHandler extends Handler {
	final AuthorizeRecordInsideFragment fragment;

	AuthorizeRecordInsideHandler(AuthorizeRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes: 0 shows the dialog with the text in msg.obj, 1 dismisses it and tells the adapter
		// of the list, and 2 to 6 report results or errors. msg.obj must be non-null for code 0.
		switch (msg.what) {
		case 0:
			String text = msg.obj.toString();
			fragment.tvMsg.setText(text);
			// show() runs only when the dialog is hidden, but setContentView runs on every code 0,
			// so the dialog always shows the inflated layout carrying the new text.
			if (!fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.show();
			}
			fragment.loadingDialog.setContentView(fragment.contentView);
			break;
		case 1:
			fragment.loadingDialog.dismiss();
			fragment.recordAdapter.notifyDataSetChanged();
			break;
		case 2: // 蓝牙收发数据异常
			Toast.makeText(fragment.getActivity(), "蓝牙收发数据出错", Toast.LENGTH_LONG)
					.show();
			break;
		case 3: // 没有更多信息
			fragment.tvTitle.setVisibility(View.VISIBLE);
			fragment.tvTitle.setText("本月没有内部授权记录");
			fragment.tvNormalCount.setText(fragment.normalCount + "");
			fragment.tvAbnormalCount.setText(fragment.abnormalCount + "");
			fragment.recordAdapter.notifyDataSetChanged();
			break;
		case 4:
			Toast.makeText(fragment.getActivity(), R.string.network_error,
					Toast.LENGTH_LONG).show();
			break;
		case 5:
			fragment.tvTitle.setVisibility(View.GONE);
			fragment.tvNormalCount.setText(fragment.normalCount + "");
			fragment.tvAbnormalCount.setText(fragment.abnormalCount + "");
			fragment.recordAdapter.notifyDataSetChanged();
			fragment.pullListView.onRefreshComplete();
			break;
		case 6:
			Toast.makeText(fragment.getActivity(), "无查询权限", Toast.LENGTH_LONG)
					.show();
			break;
		}
		// This runs after every code, including unknown ones, so the pull-down indicator stops
		// after errors too.
		fragment.pullListView.onRefreshComplete();
	}
}
