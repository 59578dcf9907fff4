/*
 * Shows the activity's timeDialog when clicked. The dialog must already exist on the activity,
 * because nothing here creates it.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 时间选择框显示点击事件
 */
class DepartmentTimeShowListener implements View.OnClickListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentTimeShowListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.timeDialog.show();
    }

}
