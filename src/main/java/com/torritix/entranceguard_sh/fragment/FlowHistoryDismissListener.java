/*
 * Dismiss listener for the flow-history loading dialog: each dismissal calls the static
 * DataGetter.interrupt(), and the stored fragment reference is never read.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 中断流量历史记录的获取
 */
class FlowHistoryDismissListener implements DialogInterface.OnDismissListener {
    final FlowHistoryFragment fragment;

    FlowHistoryDismissListener(FlowHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DataGetter.interrupt();
    }
}
