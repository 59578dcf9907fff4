/*
 * Whenever the dialog it listens to is dismissed, by any means, this calls the static
 * DataGetter.interrupt, so every dismissal brings exactly one interrupt call.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 消失监听
 */
class DepartmentDetailsDismissListener implements DialogInterface.OnDismissListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentDetailsDismissListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DataGetter.interrupt();
    }
}
