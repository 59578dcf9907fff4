/*
 * Back button handler for the person attendance screen. A click calls finish on
 * DepartmentPersonAttendActivity and does nothing else.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 返回按钮点击监听
 */
class DepartmentPersonBackListener implements View.OnClickListener {
    //外部类对象引用
    final DepartmentPersonAttendActivity activity;

    DepartmentPersonBackListener(DepartmentPersonAttendActivity departmentPersonAttendActivity) {
        activity = departmentPersonAttendActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
