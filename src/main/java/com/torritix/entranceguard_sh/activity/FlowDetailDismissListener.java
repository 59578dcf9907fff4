/*
 * Whenever its dialog is dismissed, by any means, this calls the static DataGetter.interrupt, so
 * each dismissal on the flow detail screen brings one interrupt call.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 流量详情消失监听
 */
class FlowDetailDismissListener implements DialogInterface.OnDismissListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowDetailDismissListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        DataGetter.interrupt();

    }
}
