/*
 * Updates the outside-visit tab on the handler's thread from message codes. Code 0 shows the
 * loading dialog with text from msg.obj, 1 dismisses it, 2 and 5 show toasts, 3 shows the empty
 * text and 4 refreshes the list.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class MyBookRecordOutsideHandler extends Handler {

	final MyBookRecordActivity activity;

	MyBookRecordOutsideHandler(MyBookRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {// 显示加载框
			String str = msg.obj.toString();
			activity.tvMsgOutside.setText(str);
			if (!activity.loadingDialogOutside.isShowing()) {
				activity.loadingDialogOutside.show();
			}
			activity.loadingDialogOutside.setContentView(activity.contentViewOutside);
		}
			break;

		case 1:// 关闭加载框
			activity.loadingDialogOutside.dismiss();
			break;

		case 2:
			Toast.makeText(activity, "获取外访预约失败", Toast.LENGTH_SHORT).show();
			break;

		case 3:
			activity.emptyTextOutside.setVisibility(View.VISIBLE);
			activity.emptyTextOutside.setText("您没有预约");
			break;

		case 4: {
			activity.emptyTextOutside.setVisibility(View.GONE);
			// Rows are copied from outsideRecords, which the data listener fills, into
			// outsideOrders before outsideAdapter is notified, so the adapter's data changes only
			// here.
			activity.outsideOrders.clear();
			activity.outsideOrders.addAll(activity.outsideRecords);
			activity.outsideAdapter.notifyDataSetChanged();
		}
			break;

		case 5: // 数据解析异常
			Toast.makeText(activity, R.string.exception_data_normal, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;

		}
	}
};
