/*
 * Builds a date key from the three wheels when the date dialog is confirmed, passes it to the
 * activity to reload data, then closes the dialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 日期确定点击事件
 */
class DepartmentDateConfirmListener implements View.OnClickListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentDateConfirmListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        String curTime;
        // Wheel indexes start at zero, so month and day add 1 and are padded to two digits. A year
        // entry Y with month index 2 and day index 8 gives Y followed by "0309-000000".
        curTime = "" + activity.year[activity.wheelYear.getCurrentItem()]
                + (activity.wheelMonth.getCurrentItem() + 1 < 10 ? "0" + (activity.wheelMonth.getCurrentItem() + 1) :
                (activity.wheelMonth.getCurrentItem() + 1))
                + (activity.wheelDay.getCurrentItem() + 1 < 10 ? "0" + (activity.wheelDay.getCurrentItem() + 1) :
                (activity.wheelDay.getCurrentItem() + 1)) + "-"
                + "00" + "00" + "00";
        activity.setOnclickDateLoadData(curTime);
        activity.timeDialog.dismiss();
    }

}
