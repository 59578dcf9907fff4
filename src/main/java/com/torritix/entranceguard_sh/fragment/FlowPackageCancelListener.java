/*
 * Click handler for the service-hotline dialog that dismisses fragment.serviceCallDialog rather
 * than the dialog passed in.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;

/**
 * 服务热线布局监听
 */
class FlowPackageCancelListener implements DialogInterface.OnClickListener {
    final FlowPackageFragment fragment;

    FlowPackageCancelListener(FlowPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.serviceCallDialog.dismiss();
    }
}
