/*
 * Updates the authorization-record screen according to the message code, covering the loading
 * dialog, error toasts, the empty state and appended records. Every message, including unknown
 * codes, ends by completing the pull-down refresh on insideListView.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;

import java.util.List;

class RecordMessageHandler extends Handler {

  final AuthorizeRecordActivity activity;

  RecordMessageHandler(AuthorizeRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        // msg.obj must be set here; its text becomes the loading message.
        String insideState = msg.obj.toString();
        this.activity.insidetvMsg.setText(insideState);
        if (!this.activity.loadingInsideDialog.isShowing()) {
          this.activity.loadingInsideDialog.show();
        }
        // The content view is set again after the dialog is shown, on every code-0 message.
        this.activity.loadingInsideDialog.setContentView(this.activity.insideContentView);
        break;
      case 1:
        this.activity.loadingInsideDialog.dismiss();
        break;
      case 2:
        Toast.makeText(this.activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
        break;
      case 3:
        this.activity.insideTitleView.setVisibility(View.VISIBLE);
        this.activity.insideTitleView.setText("本月没有内部授权记录");
        // Code 3 is the empty state: it shows the no-records title but still refreshes both
        // counters and the list.
        this.activity.insideSuccessCountView.setText(String.valueOf(this.activity.insideSuccessCount));
        this.activity.insideFailCountView.setText(String.valueOf(this.activity.insideFailCount));
        this.activity.insideAdapter.notifyDataSetChanged();
        break;
      case 4:
        Toast.makeText(this.activity, 2131230723, Toast.LENGTH_LONG).show();
        break;
      case 5:
        this.activity.insideTitleView.setVisibility(View.GONE);
        // msg.obj must be a List of AuthRecordItem; the records are appended to the earlier ones,
        // not substituted for them.
        this.activity.insideRecords.addAll((List<AuthRecordItem>) msg.obj);
        this.activity.insideSuccessCountView.setText(String.valueOf(this.activity.insideSuccessCount));
        this.activity.insideFailCountView.setText(String.valueOf(this.activity.insideFailCount));
        this.activity.insideAdapter.notifyDataSetChanged();
        this.activity.insideListView.onRefreshComplete();
        break;
      case 6:
        Toast.makeText(this.activity, "无查询权限", Toast.LENGTH_LONG).show();
        break;
    }
    this.activity.insideListView.onRefreshComplete();
  }
}
