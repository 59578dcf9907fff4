/*
 * Shows or hides the flow screen's loading dialog from handler messages. Code 6 sets the text from
 * msg.obj and shows the dialog, code 7 hides it, and other codes are ignored.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;

class FlowLoadingHandler extends Handler {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowLoadingHandler(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    //收到传达过来的消息时进行的处理
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                String obtainMsg = msg.obj.toString();
                activity.tvMsg.setText(obtainMsg);
                if (!activity.loadingDialog.isShowing()) {
                    // The show is skipped when the dialog is already visible, so repeated code 6
                    // messages only change the text. setContentView still runs each time.
                    activity.loadingDialog.show();
                }
                activity.loadingDialog.setContentView(activity.contentView);
                break;
            case 7:
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
        }
    }
}
