/*
 * Button handler for cancelTraceDialog, which FlowPayHandler shows when a payment returns any code
 * other than "0000". A click only dismisses that dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

/**
 * 取消追踪事件
 */
class FlowCancelTraceListener implements DialogInterface.OnClickListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowCancelTraceListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelTraceDialog.dismiss();
    }
}
