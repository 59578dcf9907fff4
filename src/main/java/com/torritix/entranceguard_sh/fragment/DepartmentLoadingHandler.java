/*
 * Main-thread handler driving the department loading dialog. Message 0 sets msg.obj's text, shows
 * the dialog if it is hidden and reapplies contentView; message 1 dismisses it.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 当前Fragment加载期间的加载对话框
 */
class DepartmentLoadingHandler extends Handler {
    final DepartmentAttendanceFragment fragment;

    DepartmentLoadingHandler(DepartmentAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // msg.obj must be non-null, because toString() is called on it without a check.
                String loadingMsg = msg.obj.toString();
                fragment.tvMsg.setText(loadingMsg);
                if (!fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.show();
                }
                fragment.loadingDialog.setContentView(fragment.contentView);
                break;
            }
            case 1: {
                fragment.loadingDialog.dismiss();
                break;
            }
        }
    }
}
