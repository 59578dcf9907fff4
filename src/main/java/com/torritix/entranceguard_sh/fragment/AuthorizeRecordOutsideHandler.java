/*
 * Turns numeric codes posted to this handler into UI changes on AuthorizeRecordOutsideFragment.
 * These cover showing or dismissing the loading dialog, toasts for errors and missing permission,
 * the empty-month title, the normal and abnormal counters, and adapter refreshes.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

/**
 * 外部授权记录
 */
class AuthorizeRecordOutsideHandler extends Handler {
	/**
	 * Codes: 0 shows the dialog with the text in msg.obj, 1 dismisses it and tells the adapter of
	 * the list, 2 is a Bluetooth error, 3 no records, 4 a network error, 5 loaded, 6 no permission.
	 */
	final AuthorizeRecordOutsideFragment fragment;

	AuthorizeRecordOutsideHandler(AuthorizeRecordOutsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be non-null here or toString() throws. show() runs only when the dialog
			// is hidden, while setContentView runs on every code 0 so the layout with the new text
			// is applied.
			String text = msg.obj.toString();
			fragment.tvMsg.setText(text);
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
		case 3: // 没有更多记录
			fragment.tvTitle.setVisibility(View.VISIBLE);
			fragment.tvTitle.setText("本月没有外部授权记录");
			fragment.tvNormalCount.setText(fragment.normalCount + "");
			fragment.tvAbnormalCount.setText(fragment.abnormalCount + "");
			fragment.recordAdapter.notifyDataSetChanged();
			break;
		case 4:
			// The counters are redrawn before the network-error toast, so they show whatever
			// totals were reached before the failure.
			fragment.tvNormalCount.setText(fragment.normalCount + "");
			fragment.tvAbnormalCount.setText(fragment.abnormalCount + "");
			Toast.makeText(fragment.getActivity(), R.string.network_error,
					Toast.LENGTH_LONG).show();
			break;
		case 5: // 加载成功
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
		// This runs for every code, unknown ones included, so the pull-down indicator stops after
		// errors as well as after loads.
		fragment.pullListView.onRefreshComplete();
	}
}
