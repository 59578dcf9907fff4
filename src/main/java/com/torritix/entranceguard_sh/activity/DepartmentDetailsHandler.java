/*
 * Updates DepartmentDetailsActivity from messages. Code 0 shows the loading dialog with the text
 * from msg.obj and code 1 closes it. Code 2 reports a Bluetooth data error. Codes 3 and 4 rebuild
 * the list for the selected tab and refresh the adapter, and code 3 also reports no late or early
 * records.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 考勤详细记录刷新界面Handler
 * 
 */
class DepartmentDetailsHandler extends Handler{

	
	final DepartmentDetailsActivity activity;
	
	DepartmentDetailsHandler(DepartmentDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Code 0 calls toString on msg.obj, so a sender must attach an object or this line
				// throws.
				String content = msg.obj.toString();
				activity.tvMsg.setText(content);
				if (!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				activity.loadingDialog.setContentView(activity.contentView);
				break;
			case 1:
				activity.loadingDialog.dismiss();// 关闭 LoadingDialog
				break;
			case 2:
				Toast.makeText(activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
				break;
			case 3:
				// The order is setDataItem, then setListViewData for selectedTabId, then
				// notifyDataSetChanged, so the adapter is told to redraw only after both steps
				// have run.
				activity.setDataItem();
				activity.setListViewData(activity.selectedTabId);
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "没有迟到早退", Toast.LENGTH_LONG).show();
				break;
			case 4:
				activity.setDataItem();
				activity.setListViewData(activity.selectedTabId);
				activity.adapter.notifyDataSetChanged();
				break;
		}		
	}

}
