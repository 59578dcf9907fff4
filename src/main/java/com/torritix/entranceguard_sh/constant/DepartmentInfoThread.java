/*
 * Runs a DepartmentInfoTask synchronously on a new thread. It first sets DataGetter.isAvaible to
 * true so the task's reply can be delivered to the listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 获取部门信息列表线程 */
class DepartmentInfoThread extends Thread {

    private final Context context;

    DepartmentInfoThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask ruTask = new DepartmentInfoTask(DepartmentInfoThread.this, "Department.getDepartmentInfoN", context);
        DataGetter.isAvaible = true;
        ruTask.excute();
    }

}
