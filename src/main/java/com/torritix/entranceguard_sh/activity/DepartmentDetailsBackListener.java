/*
 * Closes the department details screen when the back button is clicked, by calling finish on the
 * activity it was built with.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 返回按钮点击事件
 */
class DepartmentDetailsBackListener implements View.OnClickListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentDetailsBackListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
