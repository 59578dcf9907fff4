/*
 * Cancel button of the date picker dialog. A click only dismisses the activity's timeDialog, so no
 * date key is built and nothing is reloaded.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 时间选择框取消点击事件
 */
class DepartmentTimeCancelListener implements View.OnClickListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentTimeCancelListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.timeDialog.dismiss();
    }

}
