/*
 * Button handler for payFailDialog, which FlowResultHandler shows when resttime is empty or
 * negative. A click only closes that dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

/**
 * 支付失败监听
 */
class FlowPayFailListener implements DialogInterface.OnClickListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowPayFailListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.payFailDialog.dismiss();
    }
}
