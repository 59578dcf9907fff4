/*
 * Turns message codes from AuthorizeRecordActivity's outside-record loading into UI changes:
 * showing or dismissing the loading dialog, error toasts, the success and fail counters, and the
 * list rows. Whatever the code, the pull-down list's refresh is ended afterwards.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;

import java.util.List;

import com.torritix.entranceguard_sh.R;

class AuthorizeRecordHandler extends Handler {
	final AuthorizeRecordActivity activity;
	AuthorizeRecordHandler(AuthorizeRecordActivity authorizeRecordActivity) {
		activity = authorizeRecordActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:

			String message = msg.obj.toString();
			activity.outsideTvMsg.setText(message);

			if (!activity.loadingDialog.isShowing())
				activity.loadingDialog.show();
			// Set after show, so the custom view replaces the layout ProgressDialog installs when
			// it is first shown.
			activity.loadingDialog.setContentView(activity.outidideContentView);
			break;

		case 1:

			activity.loadingDialog.dismiss();
			break;

		case 2:// 蓝牙收发数据出错
			Toast.makeText(activity, "蓝牙收发数据出错",
					Toast.LENGTH_LONG).show();
			break;

		case 3:// 无外部授权记录
			
			activity.outsideTitleView.setVisibility(View.VISIBLE);
			activity.outsideTitleView.setText("本月没有外部授权记录");
			
			// 更新成功次数，失败次数
			activity.outsideSuccessCountView.setText(activity.outsideSuccessCount + "");
			activity.outsideFailCountView.setText(activity.outsideFailCount + "");
			activity.outsideAdapter.notifyDataSetChanged();
			break;

		case 4:// 返回结果有错误

			activity.outsideSuccessCountView.setText(activity.outsideSuccessCount
					+ "");
			activity.outsideFailCountView.setText(activity.outsideFailCount + "");
			Toast.makeText(activity, R.string.server_result_error, Toast.LENGTH_LONG)
					.show();
			break;

		case 5:// 列表中有数据
			activity.outsideTitleView.setVisibility(View.GONE);
			// msg.obj must be a List of AuthRecordItem; its rows are appended to what
			// outsideRecords already holds, not swapped in.
			activity.outsideRecords.addAll((List<AuthRecordItem>) msg.obj);
			activity.outsideSuccessCountView.setText(activity.outsideSuccessCount
					+ "");
			activity.outsideFailCountView.setText(activity.outsideFailCount + "");
			activity.outsideAdapter.notifyDataSetChanged();

			activity.outsideListView.onRefreshComplete();
			break;
			
		case 6:
			Toast.makeText(activity, "无查询权限", Toast.LENGTH_LONG).show();
			break;

		default:

			break;
		}
		
		// Runs for every code, unknown ones included, so the pull-down indicator ends even after
		// an error; for code 5 this is the second call.
		activity.outsideListView.onRefreshComplete();
	}

}
