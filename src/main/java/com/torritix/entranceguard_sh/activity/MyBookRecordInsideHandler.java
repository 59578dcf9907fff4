/*
 * Applies inside-visit booking results to the screen on the handler's thread, driven by codes from
 * the data listener and the loading calls. It shows or hides the loading dialog, toggles the empty
 * text, refreshes the list and can move the pager.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class MyBookRecordInsideHandler extends Handler {

	final MyBookRecordActivity activity;

	MyBookRecordInsideHandler(MyBookRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {// 显示加载框
			// msg.obj must be non-null because toString() is called on it.
			String str = msg.obj.toString();
			activity.tvMsgInside.setText(str);
			if (!activity.loadingDialogInside.isShowing()) {
				activity.loadingDialogInside.show();
			}
			activity.loadingDialogInside.setContentView(activity.contentViewInside);
		}
			break;

		case 1:// 关闭加载框
			if (activity.loadingDialogInside.isShowing()) {
				activity.loadingDialogInside.dismiss();
			}
			// When activity.flag is set, the pager moves to page 1 half a second after the dialog
			// closes; clearing the flag makes this happen only once.
			if (activity.flag) {
				activity.insideHandler.sendEmptyMessageDelayed(6, 500);
				activity.flag = false;
			}
			break;

		case 2:
			Toast.makeText(activity, "获取内访预约失败", Toast.LENGTH_SHORT).show();
			break;

		case 3:
			activity.emptyTextInside.setVisibility(View.VISIBLE);
			activity.emptyTextInside.setText("您没有内访预约");
			break;

		case 4: {
			activity.emptyTextInside.setVisibility(View.GONE);
			activity.insideOrders.clear();
			activity.insideOrders.addAll(activity.insideRecords);
			activity.insideAdapter.notifyDataSetChanged();
		}
			break;

		case 5: // 数据解析异常
			Toast.makeText(activity, R.string.exception_data_normal, Toast.LENGTH_SHORT).show();
			break;

		case 6:
			activity.bookRecord_viewpager.setCurrentItem(1, true);
			break;

		default:
			break;

		}
	}
};
