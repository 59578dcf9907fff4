/*
 * Dismiss listener for the flow-package loading dialog: each dismissal calls the static
 * DataGetter.interrupt(), and the stored fragment reference is never read.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 中断流量套餐数据的获取
 */
class FlowPackageDismissListener implements DialogInterface.OnDismissListener {
    final FlowPackageFragment fragment;

    FlowPackageDismissListener(FlowPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DataGetter.interrupt();
    }
}
