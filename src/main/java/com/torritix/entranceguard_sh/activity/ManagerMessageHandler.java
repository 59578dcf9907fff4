/*
 * Handler that drives ManagerActivity's loading dialog and toasts from message codes 0, 1, 3 and
 * 5, and ignores all other codes.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class ManagerMessageHandler extends Handler
{

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0: // 显示请求对话框
      // Message 0 needs a non-null obj, and its text is shown in tvMsg.
      String showMsg = msg.obj.toString();
      managerActivity.tvMsg.setText(showMsg);
      if (!managerActivity.loadingDialog.isShowing())
        managerActivity.loadingDialog.show();
      // setContentView runs on every message 0, even when the dialog was already showing, after
      // show() so the content view is applied once the dialog is displayed.
      managerActivity.loadingDialog.setContentView(managerActivity.contentView);
      break;
    case 1: // 取消提示框
      managerActivity.loadingDialog.dismiss();
      break;
    case 3:
        Toast.makeText(managerActivity, "", Toast.LENGTH_SHORT).show();
        break;
    case 5:
      // Message 5 shows the error_occurs string resource as a short toast.
      Toast.makeText(managerActivity, R.string.error_occurs, Toast.LENGTH_SHORT).show();

    }
  }

  ManagerMessageHandler(ManagerActivity managerActivity)
  {
    this.managerActivity = managerActivity;
  }

  final ManagerActivity managerActivity;
}
