/*
 * Main-thread handler for the department attendance fragment: message 0 refreshes the department
 * adapter, message 1 shows the loading dialog with msg.obj as its text, and message 2 dismisses
 * it.
 */
package com.torritix.entranceguard_sh.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class DepartmentAttendanceHandler extends Handler {
    final DepartmentAttendanceFragment fragment;

    DepartmentAttendanceHandler(DepartmentAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {//设置单位列表
                fragment.departmentAdapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                // Message 1 needs a non-null obj, since toString() is called on it directly. The
                // content view is reapplied on every message 1, even when the dialog is already
                // showing.
                String loadingMsg = msg.obj.toString();
                fragment.tvMsg.setText(loadingMsg);
                if (!fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.show();
                }
                fragment.loadingDialog.setContentView(fragment.contentView);
                break;
            }
            case 2: {
                fragment.loadingDialog.dismiss();
                break;
            }
        }
    }
}
