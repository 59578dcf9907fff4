/*
 * Main-thread handler for the flow-history loading dialog using codes 6 and 7. Code 6 shows the
 * dialog with msg.obj as its text and reapplies contentView; code 7 dismisses it.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 当前Fragment加载期间的加载对话框
 */
class FlowHistoryLoadingHandler extends Handler {
    final FlowHistoryFragment fragment;

    FlowHistoryLoadingHandler(FlowHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6: {
                String loadingMsg = msg.obj.toString();
                fragment.tvMsg.setText(loadingMsg);
                if (!fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.show();
                }
                fragment.loadingDialog.setContentView(fragment.contentView);
                break;
            }
            case 7: {
                // Dismissal is skipped when the dialog is not showing, so a 7 without a prior 6
                // has no effect.
                if (fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                break;
            }
        }
    }
}
